package app.sky2;

import c.a.a.d.a.h.e;
import c.a.a.d.a.h_2;
import c.a.a.d.a.j;
import c.a.a.d.q;
import c.a.a.g_2;
import app.wallpaper.scene.sunrise.sky.SkyShaderSources;

import com.badlogic.gdx.graphics.glutils.n;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.utils.k;

/**
 * Draws renderables with the sky program, tinted and optionally textured by the cloud buffer.
 */
public class SkyShader implements j {

	q texture;

	c.a.a.d.b_2 tint;

	n shader; //the shader to use

	int projTransLoc;
	int worldTransLoc; //model to world matrix

	public i mesh;

	int textureLoc;
	int colorLoc;

	/**
	 * This must run before setTint or any draw, because tint and the program are created here.
	 */
	@Override
	public void a() {

		//create shader
		shader = new n(SkyShaderSources.skyVertexShader, SkyShaderSources.skyFragmentShader);

		//check shader status
		if (!shader.l()) {
			throw new k(shader.j());
		}

		//get uniforms from shader
		projTransLoc = shader.c("u_projTrans");
		worldTransLoc = shader.c("u_worldTrans");
		textureLoc = shader.c("u_texture");

		colorLoc = shader.c("u_color");

		tint = new c.a.a.d.b_2(1, 1, 1, 1);

		mesh = new i();
	}

	public void setTint(float r, float g, float b) {
		tint.J = r;
		tint.K = g;
		tint.L = b;
	}

	//renders a single model instance
	@Override
	public void a(h_2 renderable) {
		//upload the matrices to the shader
		shader.a(worldTransLoc, renderable.a);

		//binds texture
		if (texture != null) {
			texture.a(0);
			shader.a(textureLoc, 0);
		}

		g_2.h.glEnable(g_2.h.GL_BLEND);
		g_2.h.glBlendFunc(g_2.h.GL_SRC_ALPHA, g_2.h.GL_ONE_MINUS_SRC_ALPHA);

		//renders the renderable's mesh part using this shader
		renderable.b.a(shader);
	}

	/**
	 * Binds the program and uploads the projection and the tint's RGB. The tint's alpha is never
	 * sent.
	 */
	@Override
	public void a(c.a.a.d.a_2 camera, e state) {
		shader.h();

		shader.a(projTransLoc, camera.f);

		shader.a(colorLoc, tint.J, tint.K, tint.L);

		state.b(g_2.h.GL_LEQUAL);
		state.a(g_2.h.GL_BACK);
	}

	//run after having rendered a stack of model instances sharing the shader
	@Override
	public void end() {
		shader.end();
	}

	@Override
	public boolean b(h_2 renderable) {
		// Accepts every renderable.
		return true;
	}

	@Override
	public void dispose() {
		shader.dispose();
	}

	public void setTexture(q texture) {
		this.texture = texture;
	}
}
