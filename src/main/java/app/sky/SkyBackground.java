/*
 * Draws a background through a compiled shader that blends a day texture and a night texture. a()
 * must run first, because it compiles the shader and looks up the four uniform locations that the
 * other methods use. The camera method binds the shader, sets the projection and configures the
 * context. Each renderable then gets its world transform, with the night texture on unit 1 and the
 * day texture on unit 0. dispose releases the shader and both textures, so textures handed to the
 * setters become owned by this object.
 */
package app.sky;

import c.a.a.d.a.h.e;
import c.a.a.d.a.h_2;
import c.a.a.d.q;

import com.badlogic.gdx.graphics.glutils.n;

public class SkyBackground implements c.a.a.d.a.j {

	n shader;

	/** Location of u_projTrans uniform in shader */
	int projTransLocation;

	/** Location of u_worldTrans uniform in shader */
	int worldTransLocation;

	int dayTextureLocation;

	int nightTextureLocation;

	/**
	 * When false, which is the default, GL_FRONT is passed instead of GL_BACK.
	 */
	boolean cullBackFaces;

	q dayTexture;
	q nightTexture;

	@Override
	public void a() {
		shader = new n(ShaderSources.BACKGROUND_VERTEX, ShaderSources.BACKGROUND_FRAGMENT);
		// A failed compile stops setup with an exception whose message is "Background" followed by
		// shader.j().
		if (!shader.l()) {
			throw new com.badlogic.gdx.utils.k("Background" + shader.j());
		}
		projTransLocation = shader.c("u_projTrans");
		worldTransLocation = shader.c("u_worldTrans");
		dayTextureLocation = shader.c("u_dayTexture");
		nightTextureLocation = shader.c("u_nightTexture");
	}

	@Override
	public void a(h_2 renderable) {
		shader.a(worldTransLocation, renderable.a);
		// A null texture is skipped, so its sampler keeps whatever unit it had before.
		if (nightTexture != null) {
			nightTexture.a(1);
			shader.a(nightTextureLocation, 1);
		}
		if (dayTexture != null) {
			dayTexture.a(0);
			shader.a(dayTextureLocation, 0);
		}
		renderable.b.a(shader);
	}

	@Override
	public void a(c.a.a.d.a_2 camera, e context) {
		shader.h();
		shader.a(projTransLocation, camera.f);
		context.b(c.a.a.g_2.h.GL_LEQUAL);
		context.a(cullBackFaces ? c.a.a.g_2.h.GL_BACK : c.a.a.g_2.h.GL_FRONT);
	}

	public void setDayTexture(q dayTexture) {
		this.dayTexture = dayTexture;
	}

	public void setCullBackFaces(boolean cullBackFaces) {
		this.cullBackFaces = cullBackFaces;
	}

	public void setNightTexture(q nightTexture) {
		this.nightTexture = nightTexture;
	}

	@Override
	public boolean b(h_2 renderable) {
		return true;
	}

	@Override
	public void dispose() {
		shader.dispose();
		if (dayTexture != null) {
			dayTexture.dispose();
			dayTexture = null;
		}
		if (nightTexture != null) {
			nightTexture.dispose();
			nightTexture = null;
		}
	}

	@Override
	public void end() {
		shader.end();
	}
}
