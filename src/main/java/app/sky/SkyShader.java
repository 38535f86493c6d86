/*
 * Shader for the model that SkyTexture draws into its offscreen buffer. a() builds the program
 * from SkyShaderSource, looks up four uniform locations, records the screen size and loads the
 * sky/milkyway.jpg texture. The two-argument a() then binds the program, passes the camera's d
 * matrix and the resolution, and sets GL_LEQUAL and GL_BACK on the context. The one-argument a()
 * passes each renderable's world matrix and texture unit 0 before drawing its mesh part. a() must
 * run before the other calls, because they use shaderProgram and the stored locations.
 */
package app.sky;

import app.sunrise.SkyConfig;
import c.a.a.d.a.h.e;
import c.a.a.d.a.h_2;
import c.a.a.d.a.j;
import c.a.a.d.a_2;
import c.a.a.d.q;
import c.a.a.g_2;

import com.badlogic.gdx.graphics.glutils.n;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.utils.k;

public class SkyShader implements j {
	
	q skyTexture;
	
	n shaderProgram;
	e renderContext;
	a_2 sceneCamera;
	
	int projTransLocation;
	int worldTransLocation;
	int texLocation;
	int resLocation;
	
	i resolution;
	  
	@Override
	public void a () {
		
		String vert = SkyShaderSource.vertexSource;
		String frag = SkyShaderSource.fragmentSource;
		
		// The placeholder line becomes a real define or disappears. brightNight is read only
		// here, so changing it later takes a rebuilt shader.
		String brightNightDefine = SkyConfig.brightNight ? "#define bright_night \n" : "";
		frag = frag.replace("#define_bright_night", brightNightDefine);

		shaderProgram = new n(vert, frag);
		
		// When l() is false, k is thrown with the text from j(), and no locations or texture are
		// set up.
		if (!shaderProgram.l()) {
			throw new k(shaderProgram.j());
		}
		
		g_2.a.log("shader", "shader compiled successfully!");
		
		projTransLocation = shaderProgram.c("u_projTrans");
		worldTransLocation = shaderProgram.c("u_worldTrans");
		texLocation = shaderProgram.c("u_tex");
		resLocation = shaderProgram.c("u_res");
		
	    // The size is read once here, so a later screen resize takes another call to a().
	    resolution = new i(g_2.b.getWidth(), g_2.b.getHeight());
	    skyTexture = new q(g_2.e.internal("sky/milkyway.jpg"));
	}

	@Override
	public void a(a_2 camera, e context) {
		
		sceneCamera = camera;
		
		renderContext = context;

		// use the custom shader
		shaderProgram.h();

		// pass camera
		shaderProgram.a(projTransLocation, camera.d);

    // screen resolution
    shaderProgram.a(resLocation, resolution);

		context.b(g_2.h.GL_LEQUAL);
		context.a(g_2.h.GL_BACK);
	}
	
	@Override
	public void a(h_2 renderable) {
		
		// pass world mat
		shaderProgram.a(worldTransLocation, renderable.a);
		
		// shader texture
		skyTexture.a(0);
		shaderProgram.a(texLocation, 0);
		
        // draw the mesh part
        renderable.b.a(shaderProgram);
	}
	
	@Override
	public boolean b(h_2 renderable) {
		// Accepts every renderable.
		return true;
	}

	@Override
	public void end() {
		shaderProgram.end();
	}
	
	@Override
	public void dispose () {
		
		shaderProgram.dispose();
		
		if (skyTexture != null) {
			skyTexture.dispose();
			skyTexture = null;
		}
	}
}
