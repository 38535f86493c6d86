// Stand-in for the engine's texture region: a whole texture, or none.
package com.badlogic.gdx.graphics.g2d;

import c.a.a.d.q;

public class o {
    private final q texture;

    public o() {
        this(null);
    }

    public o(q texture) {
        this.texture = texture;
    }

    /** The texture, null for the empty region. */
    public q e() {
        return texture;
    }
}
