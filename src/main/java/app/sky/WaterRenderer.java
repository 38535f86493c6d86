/*
 * Compiles and drives the water shader. a() patches placeholder lines in ProgramLoader's water
 * sources from SkyConfig flags, compiles the result, looks up uniform locations and creates the
 * colour and vector objects that the setters later write into, so it must run before them.
 * a(camera, renderState) sets the per-frame uniforms and render state and stores camera.
 * a(renderable) then sets per-object matrices and textures and draws with that shader.
 */
package app.sky;

import app.sunrise.SkyConfig;
import c.a.a.d.a.h.e;
import c.a.a.d.a.h_2;
import c.a.a.d.b_2;
import c.a.a.d.q;
import c.a.a.g_2;

import com.badlogic.gdx.graphics.glutils.n;
import com.badlogic.gdx.math.Matrix4;

public class WaterRenderer implements c.a.a.d.a.j {
    /**
     * waterTexture, normalMap and noiseTexture come from loadTextures, and the three reflection
     * textures come from the setters; dispose disposes all six, including the ones passed in from
     * outside.
     */
    q waterTexture, normalMap, reflectionTexture, noiseTexture, reflectionTexture2, reflectionTexture3;
    com.badlogic.gdx.math.j cloudShadowOffset;

    n shader;
    c.a.a.d.a_2 camera;
    e renderState;
    int locProjTrans;
    int locWorldTrans;
    int locMatViewInverseTranspose;
    int locMatModelView;
    int locLightVector;
    int locReflMap, locReflMap2, locReflMap3, locNoise, locTexture, locNormalMap;
    int locFogColor, locFogColorCenter, locWaterColor, locTime, locXOffset, locCloudShadowOffsetAlpha;
    /**
     * Scratch matrix reused by a(renderable) for both matrix uploads; the same object is changed
     * by b, a, e and f between them, so the order of the uploads matters.
     */
    Matrix4 modelView;
    com.badlogic.gdx.math.j lightVector;
    b_2 fogColor, fogColorCenter, waterColor;
    float timeScale;

    public WaterRenderer(){}

    @Override
    public void a() {
        // Each replace swaps a placeholder line for a real #define or for nothing; String.replace
        // leaves the source unchanged when a placeholder is not present, so that define is then
        // simply absent.
        String vertexShader = ProgramLoader.waterVertexShader;
        String fragmentShader = ProgramLoader.waterFragmentShader;
        String vertexShaderWithNoise = vertexShader.replace("#define_use_snoise", SkyConfig.waterNoise ? "#define use_snoise \n": "");
        // The values appear exactly as Java's string conversion prints them, e.g. a float 0.5
        // gives #define waveHeight 0.5, and each inserted line ends in a newline so it stays a
        // separate preprocessor line.
        String vertexShaderWithWaves = vertexShaderWithNoise.replace("#define_wave_height",
            "#define waveHeight " + SkyConfig.waveHeight + "\n");
        vertexShaderWithWaves = vertexShaderWithWaves.replace("#define_wave_width",
            "#define waveWidth " + SkyConfig.waveWidth + "\n");
        // Shadows are compiled in only when cloudShadows is set and cloudsMode is above zero.
        String fragmentShaderWithShadows = fragmentShader.replace("#define_shadows", SkyConfig.cloudShadows && SkyConfig.cloudsMode > 0 ? "#define shadows \n": "");

        // Uses 24.0 when useLocation is set and 96.0 otherwise; the .0 keeps the value a float
        // literal in GLSL.
        fragmentShaderWithShadows = fragmentShaderWithShadows.replace("#define_specSize",
            "#define specSize " + (SkyConfig.useLocation ? "24.0" : "96.0") + " \n");
        shader = new n(vertexShaderWithWaves, fragmentShaderWithShadows);
        // A failed compile throws here with shader.j() as the message, so the uniform lookups
        // below never run on a shader that failed.
        if (!shader.l()) throw new com.badlogic.gdx.utils.k(shader.j());
        g_2.a.log("shader", "shader compiled successfully!");

        locProjTrans = shader.c("u_projTrans");
        locWorldTrans = shader.c("u_worldTrans");
        locMatViewInverseTranspose = shader.c("u_matViewInverseTranspose");
        locMatModelView = shader.c("u_matModelView");
        locLightVector = shader.c("u_lightVector");
        locReflMap3 = shader.c("u_reflMap3");
        locReflMap2 = shader.c("u_reflMap2");
        locReflMap = shader.c("u_reflMap"); locNormalMap = shader.c("u_normalMap");
        locNoise = shader.c("u_noise");
        locTexture = shader.c("u_texture");
        locFogColor = shader.c("u_fogColor");
        locFogColorCenter = shader.c("u_fogColorCenter");
        locWaterColor = shader.c("u_waterColor");
        locTime = shader.c("u_time");
        locXOffset = shader.c("u_xOffset");
        locCloudShadowOffsetAlpha = shader.c("u_cloudShadowOffsetAlpha");
        modelView = new Matrix4();
        // Starting values for the uniforms sent each frame; the setters write into these objects,
        // so calling a setter before a() throws NullPointerException.
        lightVector = new com.badlogic.gdx.math.j(0, 500, -1500);
        fogColor = new b_2(1, 0.99f, 0.99f, 1);
        fogColorCenter = new b_2(1, 0.99f, 0.99f, 1);
        waterColor = new b_2(0.5f, 0.5f, 0.995f, 1);
        cloudShadowOffset = new com.badlogic.gdx.math.j();
        // water animation speed
        timeScale = 0.15f;
    }

    public void setLightX(float x) {
        lightVector.f = x;
    }

    public void setCloudShadowOffset(float x, float y, float z) {
        cloudShadowOffset.f = x;
        cloudShadowOffset.g = y;
        cloudShadowOffset.h = z;
    }

    @Override
    public void a(c.a.a.d.a_2 camera, e renderState) {
        this.camera = camera;
        this.renderState = renderState;
        shader.h();
        shader.a(locProjTrans, camera.f);
        shader.a(locLightVector, lightVector);
        // Sends camera.a.f divided by 20, e.g. 100 gives 5.
        shader.a(locXOffset, camera.a.f / 20f);
        shader.a(locCloudShadowOffsetAlpha, cloudShadowOffset);
        // Only the three values that the colour setters write are sent; the fourth constructor
        // value is not used.
        shader.a(locFogColor, fogColor.J, fogColor.K, fogColor.L);
        shader.a(locFogColorCenter, fogColorCenter.J, fogColorCenter.K, fogColorCenter.L);
        shader.a(locWaterColor, waterColor.J, waterColor.K, waterColor.L);
        // Animation time is animationTime scaled by timeScale, e.g. 10 × 0.15 = 1.5.
        shader.a(locTime, SkyConfig.animationTime * timeScale);
        renderState.b(g_2.h.GL_LEQUAL);
        renderState.a(g_2.h.GL_BACK);
        // Sets the blend function once per frame; blending itself is switched on with glEnable for
        // each object in a(renderable).
        g_2.h.glBlendFunc(g_2.h.GL_SRC_ALPHA, g_2.h.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * texture must not be null, since texture.a is called on it; the same holds for
     * setReflectionTexture2.
     */
    public void setReflectionTexture(q texture) {
        reflectionTexture = texture;
        texture.a(q.b_2.Repeat, q.b_2.Repeat);
    }

    public void loadTextures() {
        // Loads the three files from internal storage; waterTexture must be loaded before
        // a(renderable), which uses it without a null check.
        waterTexture = new q(g_2.e.internal("water/texture.jpg"));
        waterTexture.a(q.b_2.MirroredRepeat, q.b_2.MirroredRepeat);
        normalMap = new q(g_2.e.internal("water/texture_normal.jpg"));
        normalMap.a(q.b_2.MirroredRepeat, q.b_2.MirroredRepeat);
        noiseTexture = new q(g_2.e.internal("water/texture_noise.jpg"));
        noiseTexture.a(q.b_2.Repeat, q.b_2.Repeat);
    }

    public void setFogColor(float r, float g, float b) {
        fogColor.J = r;
        fogColor.K = g;
        fogColor.L = b;
    }

    public void setReflectionTexture2(q texture) {
        reflectionTexture2 = texture;
        texture.a(q.b_2.Repeat, q.b_2.Repeat);
    }

    /**
     * Accepts every renderable.
     */
    @Override
    public boolean b(h_2 renderable) {
        return true;
    }

    public void setFogColorCenter(float r, float g, float b) {
        fogColorCenter.J = r;
        fogColorCenter.K = g;
        fogColorCenter.L = b;
    }

    /**
     * Unlike the other reflection setters, this one makes no texture.a call, so null is accepted
     * and only skips that sampler in a(renderable).
     */
    public void setReflectionTexture3(q texture) {
        reflectionTexture3 = texture;
    }

    public void setWaterColor(float r, float g, float b) {
        waterColor.J = r;
        waterColor.K = g;
        waterColor.L = b;
    }

    @Override
    public void a(h_2 renderable) {
        // Reads the camera stored by a(camera, renderState), so that call must have run first.
        shader.a(locWorldTrans, renderable.a);
        modelView.b(camera.e);
        modelView.a(renderable.a);
        shader.a(locMatModelView, modelView);
        modelView.e();
        modelView.f();
        shader.a(locMatViewInverseTranspose, modelView);

        // Each sampler has a fixed texture unit from 0 to 5. For a null optional texture, its
        // sampler uniform is not set in this call. The third reflection map is also skipped while
        // cloudsMode is zero or less.
        if (reflectionTexture3 != null && SkyConfig.cloudsMode > 0) {
            reflectionTexture3.a(5);
            shader.a(locReflMap3, 5);
        }

        if (reflectionTexture2 != null) {
            reflectionTexture2.a(4);
            shader.a(locReflMap2, 4);
        }

        if (noiseTexture != null) {
            noiseTexture.a(3);
            shader.a(locNoise, 3);
        }

        if (reflectionTexture != null) {
            reflectionTexture.a(2);
            shader.a(locReflMap, 2);
        }

        if (normalMap != null) {
            normalMap.a(1);
            shader.a(locNormalMap, 1);
        }

        waterTexture.a(0);
        shader.a(locTexture, 0);
        g_2.h.glEnable(g_2.h.GL_BLEND);
        renderable.b.a(shader);
    }

    @Override
    public void end() {
        shader.end();
    }

    @Override
    public void dispose() {
        // Disposes the shader without a null check, so a() must have run; each texture is nulled
        // after disposal, so a second call skips it.
        shader.dispose();
        if (waterTexture != null) {
            waterTexture.dispose();
            waterTexture = null;
        }
        if (normalMap != null) {
            normalMap.dispose();
            normalMap = null;
        }
        if (reflectionTexture != null) {
            reflectionTexture.dispose();
            reflectionTexture = null;
        }
        if (noiseTexture != null) {
            noiseTexture.dispose();
            noiseTexture = null;
        }
        if (reflectionTexture2 != null) {
            reflectionTexture2.dispose();
            reflectionTexture2 = null;
        }
        if (reflectionTexture3 != null) {
            reflectionTexture3.dispose();
            reflectionTexture3 = null;
        }
    }
}
