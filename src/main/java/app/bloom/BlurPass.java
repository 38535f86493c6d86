/*
 * Adds a single-level bloom to a texture at reduced resolution. Each stage sits inside one
 * buffer's h() and end() calls: the bright pass and the vertical blur use blurBufferA, while the
 * horizontal blur and the bloom stage use blurBufferB, and each blur stage samples the other
 * buffer's j() result. renderInto runs blurTexture, then the bloom stage with the strength and
 * tone settings, then a mix stage at full screen size. allocate must run before renderInto,
 * because both buffers start null and nothing here checks them.
 */
package app.bloom;

import app.sunrise.SkyConfig;
import c.a.a.d.j;
import c.a.a.d.l;
import c.a.a.d.n;
import c.a.a.d.q;
import c.a.a.g_2;

public class BlurPass extends RenderPass {
    /**
     * Set once in the constructor as screen size over SkyConfig.lodLevel and not recomputed in
     * this class, so allocate keeps using the sizes from construction time.
     */
    int blurWidth, blurHeight;
    com.badlogic.gdx.graphics.glutils.c_2 blurBufferA, blurBufferB;

    public BlurPass(l batch) {
        super(batch);
        // Integer division truncates, e.g. a width of 1081 with lodLevel 2 gives 540; a lodLevel
        // of 0 throws ArithmeticException here.
        blurWidth = g_2.b.getWidth() / SkyConfig.lodLevel;
        blurHeight = g_2.b.getHeight() / SkyConfig.lodLevel;
    }

    /**
     * Runs three stages and returns blurBufferA's j() value; each stage clears first, so no pixel
     * from an earlier frame survives where a stage writes nothing.
     */
    private q blurTexture(q texture) {
        // Extract brightness
        blurBufferA.h();
        g_2.g.glClear(g_2.g.GL_COLOR_BUFFER_BIT | g_2.g.GL_DEPTH_BUFFER_BIT);
        uniforms.brightShader.h();
        // Pixels with every channel below blurBloomThreshold are discarded and stay at the cleared
        // value.
        uniforms.brightShader.a(uniforms.minBrightLoc, SkyConfig.blurBloomThreshold);
        uniforms.brightShader.a(uniforms.brightResLoc, blurWidth, blurHeight);
        texture.a(1);
        uniforms.brightShader.a(uniforms.brightTextureLoc, 1);
        batch.a(uniforms.brightShader, 4);
        uniforms.brightShader.end();
        blurBufferA.end();

        // Blur brightness map
        blurBufferB.h();
        g_2.g.glClear(g_2.g.GL_COLOR_BUFFER_BIT | g_2.g.GL_DEPTH_BUFFER_BIT);
        uniforms.gaussShader.h();
        uniforms.gaussShader.a(uniforms.blurResLoc, blurWidth, blurHeight);
        uniforms.gaussShader.a(uniforms.blurSizeLoc, (float) SkyConfig.blurSize);
        // The value 1 here and 0 in the third stage select the two blur directions; blurSize is
        // cast to float to match the float uniform.
        uniforms.gaussShader.a(uniforms.blurHorizontalLoc, 1);
        blurBufferA.j().a(0);
        uniforms.gaussShader.a(uniforms.blurTexLoc, 0);
        batch.a(uniforms.gaussShader, 4);
        uniforms.gaussShader.end();
        blurBufferB.end();

        blurBufferA.h();
        g_2.g.glClear(g_2.g.GL_COLOR_BUFFER_BIT | g_2.g.GL_DEPTH_BUFFER_BIT);
        uniforms.gaussShader.h();
        uniforms.gaussShader.a(uniforms.blurResLoc, blurWidth, blurHeight);
        uniforms.gaussShader.a(uniforms.blurSizeLoc, (float) SkyConfig.blurSize);
        uniforms.gaussShader.a(uniforms.blurHorizontalLoc, 0);
        blurBufferB.j().a(0);
        uniforms.gaussShader.a(uniforms.blurTexLoc, 0);
        batch.a(uniforms.gaussShader, 4);
        uniforms.gaussShader.end();
        blurBufferA.end();

        return blurBufferA.j();
    }

    /**
     * Each buffer is disposed and nulled only if present, so a repeated call does nothing more.
     */
    private void releaseBuffers() {
        if (blurBufferA != null) {
            blurBufferA.dispose();
            blurBufferA = null;
        }
        if (blurBufferB != null) {
            blurBufferB.dispose();
            blurBufferB = null;
        }
    }

    @Override
    public void renderInto(q texture, q source) {
        // The blurTexture result is read on unit 0 while the bloom stage runs inside blurBufferB's
        // h() and end(); blurBufferB held only the intermediate horizontal result until now.
        j blurredTexture = blurTexture(source);
        blurBufferB.h();
        g_2.g.glClear(g_2.g.GL_COLOR_BUFFER_BIT | g_2.g.GL_DEPTH_BUFFER_BIT);
        uniforms.bloomShader.h();
        uniforms.bloomShader.a(uniforms.bloomResLoc, blurWidth, blurHeight);
        uniforms.bloomShader.a(uniforms.strengthLoc, SkyConfig.blurBloomStrength);
        uniforms.bloomShader.a(uniforms.toneLoc, SkyConfig.blurBloomTone);
        uniforms.bloomShader.a(uniforms.texBaseLoc, 1);
        blurredTexture.a(0);
        uniforms.bloomShader.a(uniforms.texBlurLoc, 0);
        batch.a(uniforms.bloomShader, 4);
        uniforms.bloomShader.end();
        blurBufferB.end();

        // The mix stage has no h()/end() pair or clear of its own, so it draws into whatever
        // target is current when renderInto is called, at full screen resolution.
        uniforms.mixShader.h();
        uniforms.mixShader.a(uniforms.mixResLoc, g_2.b.getWidth(), g_2.b.getHeight());
        texture.a(1);
        uniforms.mixShader.a(uniforms.mixBaseLoc, 1);
        blurBufferB.j().a(0);
        uniforms.mixShader.a(uniforms.mixBlurLoc, 0);
        batch.a(uniforms.mixShader, 4);
        uniforms.mixShader.end();
    }

    @Override
    public void dispose() {
        super.dispose();

        releaseBuffers();
    }

    @Override
    public boolean isAllocated() {
        return blurBufferA != null && blurBufferB != null;
    }

    @Override
    public void allocate() {
        // Frees any earlier pair first so that allocate can be called again; both buffers are
        // RGB565 at blurWidth by blurHeight.
        releaseBuffers();

        blurBufferA = new com.badlogic.gdx.graphics.glutils.c_2(n.c_2.RGB565, blurWidth, blurHeight,  false);
        blurBufferB = new com.badlogic.gdx.graphics.glutils.c_2(n.c_2.RGB565, blurWidth, blurHeight, false);
    }
}
