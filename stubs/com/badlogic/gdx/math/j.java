// Stand-in for the engine's 3D vector (components f, g, h).
package com.badlogic.gdx.math;

public class j {
    public static final j a = new j(1, 0, 0);
    public static final j b = new j(0, 1, 0);
    public static final j c = new j(0, 0, 1);

    public float f, g, h;

    public j() {
    }

    public j(float x, float y, float z) {
        f = x;
        g = y;
        h = z;
    }

    /** Normalises in place; a zero vector stays zero. */
    public j d() {
        float len = (float) Math.sqrt(f * f + g * g + h * h);
        if (len != 0) {
            f /= len;
            g /= len;
            h /= len;
        }
        return this;
    }
}
