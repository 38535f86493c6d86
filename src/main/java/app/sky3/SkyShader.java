/*
 * Compiles the shine program in a() and caches its uniform locations, then per pass a(camera,
 * context) calls h() and uploads camera, colour, time and intensity uniforms. Per renderable,
 * a(h_2) sets the world transform, blend state and both samplers before the renderable's b draws
 * with the program, and end() closes the pass. b(h_2) accepts every renderable, and color and time
 * are the state SkyRenderer writes from outside.
 */
package app.sky3;

import app.sunrise.core.world.scene.ShaderSources;
import c.a.a.d.a.h.e;
import c.a.a.d.a.h_2;
import c.a.a.d.a.j;
import c.a.a.g_2;

import com.badlogic.gdx.graphics.glutils.n;
import com.badlogic.gdx.math.d;
import com.badlogic.gdx.utils.k;

public class SkyShader implements j {
    n program;
    c.a.a.d.a_2 camera;
    e renderContext;

    /**
     * All locations are filled only by a(); before it runs they read 0.
     */
    int projTransLocation;
    int worldTransLocation;

    int diffuseLocation;
    int diffuse2Location;

    int alphaLocation;
    int timeLocation;
    int colorLocation;
    int intensityLocation;

    /**
     * Read only in a(camera, context), so a value written after that call waits for the next pass.
     */
    float time;
    /**
     * These components stay 1, 1, 0, 1 until SkyRenderer.setColor(r, g, b, a) sets them.
     */
    c.a.a.d.b_2 color = new c.a.a.d.b_2(1.0f, 1.0f, 0.0f, 1.0f);

    @Override
    public void a() {
        String vert = ShaderSources.shineVertexShader;
        String frag = ShaderSources.shineFragmentShader;

        this.program = new n(vert, frag);
        // When l() returns false, a k built from j() is thrown and none of the uniform lookups
        // below run.
        if (!this.program.l()) {
            throw new k(this.program.j());
        }
        g_2.a.log("shader", "shader compiled successfully!");

        // get uniform locations
        this.projTransLocation = this.program.c("u_projTrans");
        this.worldTransLocation = this.program.c("u_worldTrans");

        this.diffuseLocation = this.program.c("s_diffuse");
        this.diffuse2Location = this.program.c("s_diffuse2");

        this.alphaLocation = this.program.c("u_alpha");
        this.timeLocation = this.program.c("u_time");
        this.colorLocation = this.program.c("u_color");
        this.intensityLocation = this.program.c("u_intensity");
    }

    @Override
    public void a(h_2 renderable) {
        // Set for every renderable, while u_projTrans is set once per pass.
        this.program.a(this.worldTransLocation, renderable.a);

        c.a.a.d.a.a.a_2 blend = (c.a.a.d.a.a.a_2) renderable.c
                .a(c.a.a.d.a.a.a_2.d_3);

        // With no entry found, the blend state left by earlier drawing stays in effect.
        if (blend != null) {
            g_2.h.glBlendFunc(blend.f, blend.g);
            if (blend.e)
                g_2.h.glEnable(g_2.h.GL_BLEND);
            else
                g_2.h.glDisable(g_2.h.GL_BLEND);
        }

        c.a.a.d.a.a.j texture2 = (c.a.a.d.a.a.j) renderable.c
                .a(c.a.a.d.a.a.j.d_3);

        if (texture2 != null) {
            texture2.l.a.a(1);
        }

        // Set to 1 even when no entry is found, so the sampler then reads whatever unit 1 already
        // holds.
        this.program.a(this.diffuseLocation, 1);

        c.a.a.d.a.a.j texture1 = (c.a.a.d.a.a.j) renderable.c
                .a(c.a.a.d.a.a.j.f);

        if (texture1 != null) {
            texture1.l.a.a(0);
        }

        this.program.a(this.diffuse2Location, 0);

        // Runs last so the draw sees every uniform set above.
        renderable.b.a(this.program);
    }

    @Override
    public void a(c.a.a.d.a_2 camera, e renderContext) {
        this.camera = camera;
        this.renderContext = renderContext;

        // Must run before a(h_2), which uploads to this program without calling h() itself.
        this.program.h();

        this.program.a(this.projTransLocation, camera.f);

        // color.M goes out twice, as u_alpha and inside u_color.
        this.program.a(this.alphaLocation, this.color.M);
        this.program.a(this.timeLocation, this.time);
        this.program.a(this.colorLocation, this.color);

        // Obtained fresh from d.b(1.0f, 1.21f) on every pass rather than stored.
        float intensity = d.b(1.0f, 1.21f);
        this.program.a(this.intensityLocation, intensity);

        renderContext.b(g_2.h.GL_LEQUAL);
        renderContext.a(g_2.h.GL_BACK);
    }

    @Override
    public boolean b(h_2 renderable) {
        // Returns true for any renderable.
        return true;
    }

    @Override
    public void dispose() {
        this.program.dispose();
    }

    @Override
    public void end() {
        this.program.end();
    }
}
