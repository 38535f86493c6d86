/*
 * Shared base for the bloom passes. The constructor creates a screen-sized RGBA8888 frameBuffer
 * and a BloomShaders set. begin calls frameBuffer.h() and clears, end calls frameBuffer.end(), and
 * render hands frameBuffer.j() to renderInto as source. dispose frees only these two objects, and
 * subclasses release their own buffers.
 */
package app.bloom;

import c.a.a.d.l;
import c.a.a.d.n;
import c.a.a.d.q;
import c.a.a.g_2;

public abstract class RenderPass {
    BloomShaders uniforms;
    l batch;
    com.badlogic.gdx.graphics.glutils.c_2 frameBuffer;

    public RenderPass(l batch) {
        this.frameBuffer = new com.badlogic.gdx.graphics.glutils.c_2(n.c_2.RGBA8888, g_2.b.getWidth(), g_2.b.getHeight(), true);
        this.uniforms = new BloomShaders();
        this.batch = batch;
    }

    public void begin () {
        this.frameBuffer.h();
        g_2.g.glClear(g_2.g.GL_COLOR_BUFFER_BIT | g_2.g.GL_DEPTH_BUFFER_BIT);
    }

    public void render(q texture) {
        renderInto(texture, this.frameBuffer.j());
    }

    public abstract void renderInto(q texture, q source);

    public void dispose() {
        if (frameBuffer != null) {
            frameBuffer.dispose();
            frameBuffer = null;
        }

        if (uniforms != null) {
            uniforms.disposeShaders();
            uniforms = null;
        }
    }

    public void end() {
        this.frameBuffer.end();
    }

    public abstract boolean isAllocated();

    public abstract void allocate();
}
