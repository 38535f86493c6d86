// Stand-in for the engine's frame buffer: no-op binding, with a colour texture of its size.
package com.badlogic.gdx.graphics.glutils;

import c.a.a.d.n;
import c.a.a.d.q;

public class c_2 {
    private final q texture;

    public c_2(n.c_2 format, int width, int height, boolean depth) {
        texture = new q(width, height, format);
    }

    /** Begin drawing into this buffer. */
    public void h() {
    }

    public void end() {
    }

    public q j() {
        return texture;
    }

    public int m() {
        return texture.getWidth();
    }

    public int k() {
        return texture.getHeight();
    }

    public void dispose() {
        texture.dispose();
    }
}
