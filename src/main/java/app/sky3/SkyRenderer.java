/*
 * Builds one renderable from the given model, attaches both shine images and the blend field to
 * element 0 of pipeline.b, and hands pipeline and shader to a batch each frame. SkyShader.a(h_2)
 * looks up entries under the same keys j.d_3, j.f and a_2.d_3. Callers set position and colour,
 * then call prepare() before draw(f_2) so the pipeline and shader.time carry this frame's values.
 */
package app.sky3;

import app.sunrise.SkyConfig;
import c.a.a.d.a.b.d;
import c.a.a.d.a.e_2;
import c.a.a.d.a.f_2;
import c.a.a.d.a.g_2;
import c.a.a.d.q;

import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.j;

/**
 * Owns the two shine textures and the SkyShader; dispose() releases them, after which prepare() and
 * draw(f_2) would reach a null shader.
 */
public class SkyRenderer {
    SkyShader shader;

    c.a.a.d.a_2 camera;
    g_2 pipeline;
    d decalBatch;

    c.a.a.d.a.a.a_2 blend;
    q shineTexture2;
    q shineTexture1;
    /**
     * setPosition overwrites f and g, while h keeps -20; the decal batch got the three floats once
     * in the constructor, so later moves do not reach it.
     */
    j sunPosition;

    /**
     * Fixed at construction, 7 when SkyConfig.useLocation is true, otherwise 5; later changes to
     * that flag do not affect this renderer.
     */
    float brightness;

    public SkyRenderer(e_2 model, c.a.a.d.a_2 camera) {
        this.camera = camera;

        // SkyShader.a(h_2) applies the f and g fields of the entry found under a_2.d_3 through
        // glBlendFunc.
        this.blend = new c.a.a.d.a.a.a_2(c.a.a.g_2.h.GL_SRC_ALPHA, c.a.a.g_2.h.GL_ONE_MINUS_SRC_ALPHA);

        this.shineTexture2 = new q(
                c.a.a.g_2.e.internal("sky/shine2.png"));

        this.shineTexture1 = new q(
                c.a.a.g_2.e.internal("sky/shine1.png"));

        this.sunPosition = new j(-14.0f, 19.0f, -20.0f);

        this.pipeline = new g_2(model);
        // SkyShader passes 1 for the entry under j.d_3 and sets s_diffuse to 1; shine1 under j.f
        // gets 0 and s_diffuse2.
        this.pipeline.b.get(0).a(
                new c.a.a.d.a.a.j(
                        c.a.a.d.a.a.j.d_3,
                        this.shineTexture2));
        this.pipeline.b.get(0).a(
                new c.a.a.d.a.a.j(
                        c.a.a.d.a.a.j.f,
                        this.shineTexture1));
        this.pipeline.b.get(0).a(this.blend);

        this.shader = new SkyShader();
        // Throws from the constructor when the shine program fails to compile.
        this.shader.a();

        this.decalBatch = d.a(
                new o()
        );

        this.decalBatch.a(
                sunPosition.f,
                sunPosition.g,
                sunPosition.h);

        this.brightness = SkyConfig.useLocation ? 7.0f : 5.0f;
    }

    public void dispose() {
        if (this.shader != null) {
            this.shader.dispose();
            this.shader = null;
        }

        if (this.shineTexture2 != null) {
            this.shineTexture2.dispose();
            this.shineTexture2 = null;
        }

        if (this.shineTexture1 != null) {
            this.shineTexture1.dispose();
            this.shineTexture1 = null;
        }
    }

    public void setPosition(float x, float y) {
        this.sunPosition.f = x;
        this.sunPosition.g = y;
    }

    public void setColor(float r, float g, float b, float a) {
        this.shader.color.J = r;
        this.shader.color.K = g;
        this.shader.color.L = b;
        this.shader.color.M = a;
    }

    public void prepare() {
        this.pipeline.f.d();
        this.pipeline.f.b(this.sunPosition);
        this.pipeline.f.a(this.brightness);

        // Scaled from SkyConfig.animationTime on each call rather than accumulated; it reaches
        // u_time only when SkyShader.a(camera, context) runs.
        this.shader.time = SkyConfig.animationTime * 3.0f;
    }

    public void draw(f_2 batch) {
        batch.a(this.pipeline, this.shader);
    }
}
