// Stand-in for the engine's 2D vector.
package com.badlogic.gdx.math;

public class i {
    public float x, y;

    public i() {
    }

    public i(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
