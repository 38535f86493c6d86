// Stand-in for the engine's mesh: draws are no-op GL and only counted.
package c.a.a.d;

import com.badlogic.gdx.graphics.glutils.n;

public class l {
    private int draws;

    public l(float[] vertices, short[] indices) {
    }

    /** Render with shader as the given primitive type. */
    public void a(n shader, int primitive) {
        draws++;
    }

    public int getDrawCount() {
        return draws;
    }
}
