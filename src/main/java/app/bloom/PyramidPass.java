/*
 * Builds a multi-level bloom and mixes it with a texture. renderInto calls buildPyramid, which
 * calls blurBetween once for each adjacent pair of levels (seven times for eight levels) and then
 * runs the combine stage with compositeBuffer. renderInto then runs the bloom stage at full screen
 * size with finalBuffer, reading source and the composite, and ends with the mix stage, which
 * reads texture and finalBuffer. allocate must run first, because levels, compositeBuffer and
 * finalBuffer start null and are used without checks.
 */
package app.bloom;

import app.sunrise.SkyConfig;
import c.a.a.d.j;
import c.a.a.d.l;
import c.a.a.d.n;
import c.a.a.d.q;
import c.a.a.g_2;

/**
 * Multi-level bloom with eight levels at 1/2, 1/4, 1/8 and 1/16 of the screen, two levels per
 * size. Adjacent pairs are thresholded and blurred, then levels 0, 2, 4 and 6 are summed into
 * compositeBuffer.
 */
public class PyramidPass extends RenderPass {
    com.badlogic.gdx.graphics.glutils.c_2 finalBuffer;
    com.badlogic.gdx.graphics.glutils.c_2 compositeBuffer;

    /**
     * Sized by allocate from levelCount; it is null before that and after releaseBuffers, which is
     * what isAllocated tests.
     */
    PyramidLevel[] levels;
    /**
     * allocate assigns sizes for indices 0 to 7; an index of 8 or more would take the last branch
     * there, half screen size with blur size 1024.
     */
    int levelCount = 8;

    public PyramidPass(l batch) {
        super(batch);
    }

    /**
     * Runs three stages per pair: a bright pass of the source with lowLevel, a horizontal blur of
     * lowLevel.getTexture() with highLevel at highLevel's size and blur size, then a vertical blur
     * of highLevel.getTexture() back with lowLevel at lowLevel's size. For pair (1, 2) on a
     * 1920-wide screen, the horizontal stage therefore runs 480 wide with blur size 256 and the
     * vertical one 960 wide with 512.
     */
    private void blurBetween(q texture, PyramidLevel lowLevel, PyramidLevel highLevel) {
        // brightness extraction
        lowLevel.bind();
        g_2.g.glClear(g_2.g.GL_COLOR_BUFFER_BIT | g_2.g.GL_DEPTH_BUFFER_BIT);
        uniforms.brightShader.h();
        // The threshold here is bloomThreshold, not the value BlurPass uses.
        uniforms.brightShader.a(uniforms.minBrightLoc, SkyConfig.bloomThreshold);
        uniforms.brightShader.a(uniforms.brightResLoc, lowLevel.width, lowLevel.height);
        texture.a(1);
        uniforms.brightShader.a(uniforms.brightTextureLoc, 1);
        batch.a(uniforms.brightShader, 4);
        uniforms.brightShader.end();
        lowLevel.unbind();

        // blur
        highLevel.bind();
        g_2.g.glClear(g_2.g.GL_COLOR_BUFFER_BIT | g_2.g.GL_DEPTH_BUFFER_BIT);
        uniforms.gaussShader.h();
        uniforms.gaussShader.a(uniforms.blurResLoc, highLevel.width, highLevel.height);
        uniforms.gaussShader.a(uniforms.blurSizeLoc, (float) highLevel.blurSize);
        uniforms.gaussShader.a(uniforms.blurHorizontalLoc, 1);
        lowLevel.getTexture().a(0);
        uniforms.gaussShader.a(uniforms.blurTexLoc, 0);
        batch.a(uniforms.gaussShader, 4);
        uniforms.gaussShader.end();
        highLevel.unbind();

        lowLevel.bind();
        g_2.g.glClear(g_2.g.GL_COLOR_BUFFER_BIT | g_2.g.GL_DEPTH_BUFFER_BIT);
        uniforms.gaussShader.h();
        uniforms.gaussShader.a(uniforms.blurResLoc, lowLevel.width, lowLevel.height);
        uniforms.gaussShader.a(uniforms.blurSizeLoc, (float) lowLevel.blurSize);
        uniforms.gaussShader.a(uniforms.blurHorizontalLoc, 0);
        highLevel.getTexture().a(0);
        uniforms.gaussShader.a(uniforms.blurTexLoc, 0);
        batch.a(uniforms.gaussShader, 4);
        uniforms.gaussShader.end();
        lowLevel.unbind();
    }

    private q buildPyramid(q texture) {
        PyramidLevel lowLevel, highLevel;
        // Each pair starts with a fresh bright pass with its lowLevel, so level i+1's horizontal
        // result is replaced on the next iteration. After the loop, levels 0 to 6 each hold the
        // vertical blur of their own bright pass, and level 7 holds only the last horizontal
        // result.
        for(int i = 0; i < levels.length - 1; i++) {
            lowLevel = levels[i];
            highLevel = levels[i+1];
            blurBetween(texture, lowLevel, highLevel);
        }

        // Only the even levels 0, 2, 4 and 6 are sampled, on units 3, 2, 1 and 0.
        compositeBuffer.h();
        g_2.g.glClear(g_2.g.GL_COLOR_BUFFER_BIT | g_2.g.GL_DEPTH_BUFFER_BIT);
        uniforms.bloomMixShader.h();
        uniforms.bloomMixShader.a(uniforms.bloomMixResLoc, compositeBuffer.m(), compositeBuffer.k());
        levels[0].getTexture().a(3);
        uniforms.bloomMixShader.a(uniforms.tex2xLoc, 3);
        levels[2].getTexture().a(2);
        uniforms.bloomMixShader.a(uniforms.tex4xLoc, 2);
        levels[4].getTexture().a(1);
        uniforms.bloomMixShader.a(uniforms.tex8xLoc, 1);
        levels[6].getTexture().a(0);
        uniforms.bloomMixShader.a(uniforms.tex16xLoc, 0);
        batch.a(uniforms.bloomMixShader, 4);
        uniforms.bloomMixShader.end();
        compositeBuffer.end();

        return compositeBuffer.j();
    }

    /**
     * Releases each level, then the array, then the two full-size buffers; every step checks for
     * null first, so a repeated call does nothing.
     */
    private void releaseBuffers() {
        if (levels != null) {
            for (int i = 0; i < levels.length; i++) {
                if (levels[i] != null)  {
                    levels[i].release();
                    levels[i] = null;
                }
            }
            levels = null;
        }

        if (compositeBuffer != null) {
            compositeBuffer.dispose();
            compositeBuffer = null;
        }

        if (finalBuffer != null) {
            finalBuffer.dispose();
            finalBuffer = null;
        }
    }

    @Override
    public void renderInto(q texture, q source) {
        // build pyramid levels
        j blurredTexture = buildPyramid(source);

        // finalBuffer is full screen size, matching the resolution uniform set below; source goes
        // on unit 1 and the composite on unit 0.
        finalBuffer.h();
        g_2.g.glClear(g_2.g.GL_COLOR_BUFFER_BIT | g_2.g.GL_DEPTH_BUFFER_BIT);
        uniforms.bloomShader.h();
        uniforms.bloomShader.a(uniforms.bloomResLoc, g_2.b.getWidth(), g_2.b.getHeight());
        uniforms.bloomShader.a(uniforms.strengthLoc, SkyConfig.bloomStrength);
        uniforms.bloomShader.a(uniforms.toneLoc, SkyConfig.bloomTone);
        source.a(1);
        uniforms.bloomShader.a(uniforms.texBaseLoc, 1);
        blurredTexture.a(0);
        uniforms.bloomShader.a(uniforms.texBlurLoc, 0);
        batch.a(uniforms.bloomShader, 4);
        uniforms.bloomShader.end();
        finalBuffer.end();

        // As in BlurPass, the mix stage has no h()/end() pair or clear, so it draws into whatever
        // target is current when renderInto is called.
        uniforms.mixShader.h();
        uniforms.mixShader.a(uniforms.mixResLoc, g_2.b.getWidth(), g_2.b.getHeight());
        texture.a(1);
        uniforms.mixShader.a(uniforms.mixBaseLoc, 1);
        finalBuffer.j().a(0);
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
        // Checks only levels; compositeBuffer and finalBuffer are created in the same allocate
        // call right after the levels.
        return levels != null;
    }

    @Override
    public void allocate() {
        releaseBuffers();

        levels = new PyramidLevel[levelCount];
        int blurSize;
        int divide;
        // On a 1920×1080 screen, levels 0–1 are 960×540 with blur size 512, 2–3 are 480×270 with
        // 256, 4–5 are 240×135 with 128, and 6–7 are 120×67 with 64, since integer division
        // truncates 67.5.
        for(int i = 0; i < levels.length; i++) {
            if (i < 2) {
                blurSize = 2048 / 4;
                divide = 2;
            } else if (i < 4) {
                blurSize = 1024 / 4;
                divide = 4;
            } else if (i < 6) {
                blurSize = 512 / 4;
                divide = 8;
            } else if (i < 8) {
                blurSize = 256 / 4;
                divide = 16;
            } else {
                blurSize = 4096 / 4;
                divide = 2;
            }
            int width = g_2.b.getWidth() / divide;
            int height = g_2.b.getHeight() / divide;
            levels[i] = new PyramidLevel(width, height, blurSize);
        }

        compositeBuffer = new com.badlogic.gdx.graphics.glutils.c_2(n.c_2.RGB565, g_2.b.getWidth(), g_2.b.getHeight(), false);
        finalBuffer = new com.badlogic.gdx.graphics.glutils.c_2(n.c_2.RGB565, g_2.b.getWidth(), g_2.b.getHeight(), false);
    }

    /**
     * Holds one level's size and blur size together with its own RGB565 buffer, which the
     * constructor creates. bind, unbind and getTexture use buffer without a null check, so they
     * must not be called after release.
     */
    private class PyramidLevel {
        public int width;
        public int height;
        public int blurSize;
        private com.badlogic.gdx.graphics.glutils.c_2 buffer;

        public PyramidLevel(int width, int height, int blurSize) {
            this.width = width;
            this.height = height;
            this.blurSize = blurSize;

            this.buffer = new com.badlogic.gdx.graphics.glutils.c_2(n.c_2.RGB565, width, height, false);
        }

        public void bind() {
            buffer.h();
        }
        public void release() {
            if (this.buffer != null) {
                this.buffer.dispose();
                this.buffer = null;
            }
        }
        public void unbind() {
            buffer.end();
        }
        public q getTexture() { return buffer.j(); }
    }
}
