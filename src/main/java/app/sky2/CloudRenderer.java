/*
 * Draws a cloud layer into an off-screen buffer whose size is the screen size divided by
 * downscale, using a noise texture and uniform values read from SkyConfig. The buffer's texture is
 * then shown on skyPlane through a SkyShader. update places skyPlane and sets cloudOffset from the
 * camera, draw refills the buffer, and render hands the buffer's texture to skyShader and submits
 * skyPlane to the batch. draw has to run before render for a frame's clouds to reflect that
 * frame's uniforms.
 */
package app.sky2;

import c.a.a.d.a.f_2;
import c.a.a.d.a.g_2;
import c.a.a.d.l;
import c.a.a.d.q;
import app.wallpaper.scene.sunrise.sky.SkyShaderSources;
import app.sunrise.SkyConfig;

import com.badlogic.gdx.graphics.glutils.c_2;
import com.badlogic.gdx.graphics.glutils.n;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.utils.k;

public class CloudRenderer {

	public SkyShader skyShader;
	c_2 buffer;
	n shader;
	int texWidth, texHeight;

	q noiseTexture;
	i resolution;
	l screenMesh;
	g_2 skyPlane;

	float cloudOffset;

	//uniforms
	int timeLoc;
	int xOffsetLoc;
	int resLoc;
	int noiseLoc;
	int cloudScaleLoc;
	int softnessLoc;
	int skyCoverLoc;

	int downscale = 2;

	public CloudRenderer(l screenMesh, g_2 skyPlane) {
		this.screenMesh = screenMesh;
		this.skyPlane = skyPlane;

		// Integer division: a 1080x1920 screen gives a 540x960 buffer, and odd sizes round down.
		texWidth = c.a.a.g_2.b.getWidth() / downscale;
		texHeight = c.a.a.g_2.b.getHeight() / downscale;

		//create frame buffer
		buffer = new c_2(c.a.a.d.n.c_2.RGBA8888, texWidth, texHeight, false);
		
		String fragmentShader = SkyShaderSources.cloudFragmentShader;

		String vertexShader = SkyShaderSources.cloudVertexShader;

		//create shader
		shader = new n(vertexShader, fragmentShader);

		//check shader status
		if (!shader.l()) {
			// A false l() result aborts construction by throwing with the j() text.
			throw new k(shader.j());
		}

		noiseLoc = shader.c("u_textureNoise");
		timeLoc = shader.c("u_time");
		resLoc = shader.c("u_res");
		xOffsetLoc = shader.c("u_xOffset");
		cloudScaleLoc = shader.c("cloudScale");
		skyCoverLoc = shader.c("skyCover");
		softnessLoc = shader.c("softness");

		//load cloud noise texture
		noiseTexture = new q(c.a.a.g_2.e.internal("sky/cloud_noise.png"));
		noiseTexture.a(q.b_2.Repeat, q.b_2.Repeat);
		noiseTexture.a(q.a_2.Nearest, q.a_2.Linear);
		resolution = new i(texWidth, texHeight);

		//create sky shader
		skyShader = new SkyShader();
		// a() creates the sky program and the tint object, so setTint and render depend on it
		// having run here.
		skyShader.a();

	}

	public void disposeResources() {
		if (noiseTexture != null) {
			noiseTexture.dispose();
			noiseTexture = null;
		}

		if (buffer != null) {
			buffer.dispose();
			buffer = null;
		}

		if (skyShader != null) {
			skyShader.dispose();
			skyShader = null;
		}

		if (shader != null) {
			shader.dispose();
			shader = null;
		}
	}

	public void setTint(float r, float g, float b) {
		skyShader.setTint(r, g, b);
	}

	public void render(f_2 batch) {
		skyShader.setTexture(getTexture());

		batch.a(skyPlane, skyShader);
	}

	public void update(c.a.a.d.a_2 camera) {

		skyPlane.f.d();

		skyPlane.f.c(camera.a.f, camera.a.g, 0);

		//translate and scale the clouds to appropriate location, relative to camera position
		skyPlane.f.c(0f, 8.75f, -6.25f);
		skyPlane.f.a(com.badlogic.gdx.math.j.a, 60f);

		if (SkyConfig.useLocation) {
			skyPlane.f.a(24.2f, 6.75f, 1f);
		} else {
			skyPlane.f.a(7.5f, 6.75f, 1f);
		}

		// Camera x is scaled down for the u_xOffset uniform that draw uploads; a camera x of 2000
		// gives 0.5.
		cloudOffset = camera.a.f / 4000f;
	}

	public void draw() {

		// With cloudsMode below 1 the buffer is left as it was, and render still shows whatever it
		// last held.
		if (SkyConfig.cloudsMode < 1) return;

		buffer.h();

		//enable blending
		c.a.a.g_2.g.glEnable(c.a.a.g_2.g.GL_BLEND);

		//overwrite destination with source
		c.a.a.g_2.h.glBlendFunc(c.a.a.g_2.h.GL_ONE, c.a.a.g_2.h.GL_ZERO);

		// Clearing to zero alpha leaves cloudless pixels transparent, which matters because
		// SkyShader blends the result by source alpha.
		c.a.a.g_2.g.glClearColor(0, 0, 0, 0);

		c.a.a.g_2.g.glClear(c.a.a.g_2.g.GL_COLOR_BUFFER_BIT | c.a.a.g_2.g.GL_DEPTH_BUFFER_BIT);

		shader.h();

		//upload uniforms
		shader.a(resLoc, resolution);
		shader.a(timeLoc, SkyConfig.animationTime * SkyConfig.cloudSpeed);
		shader.a(xOffsetLoc, cloudOffset);
		// cloudScale is divided by downscale to match the reduced buffer size; a scale of 4
		// becomes 2 at the default downscale of 2.
		shader.a(cloudScaleLoc, SkyConfig.cloudScale / downscale);
		shader.a(skyCoverLoc, SkyConfig.cloudCover);
		shader.a(softnessLoc, SkyConfig.cloudSoftness);

		//bind textures
		noiseTexture.a(0);
		shader.a(noiseLoc, 0);

		//render geometry
		screenMesh.a(shader, 4);

		//end shader
		shader.end();

		buffer.end();
	}

	public q getTexture() {

		return buffer.j();
	}
}
