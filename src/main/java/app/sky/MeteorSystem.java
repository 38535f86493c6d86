/*
 * Moves a single meteor across the sky and feeds its particle into a particle system each frame.
 * The constructor sets up the particle system, sprite, colour and angle, then creates the meteor.
 * render skips all work while brightness is zero; otherwise update moves and fades the meteor, and
 * emit hands its particle to the particle system unless the meteor is waiting. Once alpha reaches
 * zero the meteor is respawned, which may first hold it back for a delay counted down one call at
 * a time.
 */
package app.sky;

import c.a.a.d.q;
import c.a.a.g_2;

import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.d;

import app.sunrise.SkyConfig;

public class MeteorSystem {

	private c.a.a.d.a.b.f particles;

	private o sprite;

	private c.a.a.d.b_2 meteorColour;

	/**
	 * Scales the particle alpha, and stops render entirely at zero.
	 */
	private float brightness;

	/**
	 * Set once in the constructor to -15 or -21, and read when each meteor is created, for both
	 * its direction and its particle.
	 */
	private float angle;

	private Meteor meteor;

	private class Meteor {
		float x, y;
		float dx = d.b(angle);
		float dy = d.f(angle);
		float speed;
		float alpha;
		float fadeRate;
		float step;
		boolean fadingIn;

		float green;
		float red;
		float blue;

		float delay;

		boolean waiting;

		float speedScale = 1;
		
		c.a.a.d.a.b.d particle = c.a.a.d.a.b.d.a(15, .2f, sprite, true);
		public Meteor() {
			respawn();
		}

		public void respawn() {
			// Each call while delay is positive marks the meteor as waiting and lowers delay by
			// one, so a delay of 40 holds the meteor back for 40 calls before it reappears.
			if (delay > 0) {
				waiting = true;
				delay -= 1;
				return;
			}
			waiting = false;
			delay = d.a(25, 125);
			x = SkyConfig.useLocation ? d.a(-110, 20) : d.a(-50, 0);
			y = SkyConfig.useLocation ? d.a(0, 35) + 20 : d.a(20, 40);
			speed = SkyConfig.useLocation ? d.b(.1f, .2f) : d.b(.05f, .125f);
			speedScale = d.a(30, 50);
			particle.c(speed*speedScale);
			particle.a(speed);
			alpha = 0;
			// Higher starts move faster: with useLocation and y = 40, step = 0.75 + 2 = 2.75.
			step = SkyConfig.useLocation ? ( .75f+y * .05f): ( .2f+y * .05f);
			fadeRate = d.b(.05f, .125f);
			fadingIn = true;
			particle.b(angle );
			red = meteorColour.J;
			green = meteorColour.K;
			blue = meteorColour.L;
			
		}
		

		public void emit() {
			if(waiting) {
				return;
			}
			particles.a(particle);
			particles.i();
		}


		public void update() {
			x += dx*step;
			y += dy*step;
			if (fadingIn) {
				alpha += .05f;
				if (alpha >= 1) {
					alpha = 1;
					fadingIn = false;
				}
			} else {
				alpha -= fadeRate;
			}
			// Near the bottom, this replaces the fade with alpha = y / 5, for example 0.5 at y =
			// 2.5. It reaches zero or below at y <= 0, which triggers a respawn.
			if(y<5) {
				alpha = 1-((5-y)/5);
			}
			if (alpha <= 0) {
				respawn();
				return;
			}
			particle.a(x, y, -12);
			// With alpha 1 and brightness 0.5, the particle alpha is 0.35.
			particle.a(red, green, blue, alpha * .7f * brightness);
		}
	}

	public void dispose() {
		if (sprite != null && sprite.e() != null) {
			sprite.e().dispose();
		}
		if (particles != null)
			particles.dispose();
	}

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	/**
	 * Disposes the old system before building one for the new perspective. The meteor keeps its
	 * particle, which is added to the new system on the next emit.
	 */
	public void resetParticles(c.a.a.d.a_2 perspective) {
		if (particles != null) {
			particles.dispose();
			particles = null;
		}
		particles = new c.a.a.d.a.b.f(new c.a.a.d.a.b.c_2(perspective));
	}

	public MeteorSystem(c.a.a.d.a_2 perspective) {
		particles = new c.a.a.d.a.b.f(new c.a.a.d.a.b.c_2(perspective));

		sprite = new o(new q(g_2.e.internal("sky/bolid.png")));

		meteorColour = new c.a.a.d.b_2(.8f, .8f, 1, 1f);

		brightness = 1f;

		angle = SkyConfig.useLocation ? -15 : -21;

		// Must follow the sprite, meteorColour and angle assignments, because Meteor's field
		// initializers and respawn read them.
		meteor = new Meteor();
	}

	public void render() {
		if (brightness == 0) {
			return;
		}
		meteor.update();
		meteor.emit();

	}
}
