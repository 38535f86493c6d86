// Stand-in for the engine's blending attribute.
package c.a.a.d.a.a;

import c.a.a.d.a.Attribute;

public class a_2 extends Attribute {
    public static final long d_3 = 1;

    /** Blended, source and destination factors. */
    public boolean e = true;
    public int f, g;

    public a_2(int src, int dst) {
        super(d_3);
        f = src;
        g = dst;
    }
}
