// Stand-in for the engine's colour: channels J, K, L, M are red, green, blue, alpha.
package c.a.a.d;

public class b_2 {
    public float J, K, L, M;

    public b_2() {
    }

    public b_2(float r, float g, float b, float a) {
        b(r, g, b, a);
    }

    /** Set. */
    public b_2 b(float r, float g, float b, float a) {
        J = r;
        K = g;
        L = b;
        M = a;
        return this;
    }

    /** Copy. */
    public b_2 b() {
        return new b_2(J, K, L, M);
    }

    /** Sets colour from an RGBA8888 int. */
    public static void a(b_2 colour, int rgba8888) {
        colour.J = ((rgba8888 >>> 24) & 0xff) / 255f;
        colour.K = ((rgba8888 >>> 16) & 0xff) / 255f;
        colour.L = ((rgba8888 >>> 8) & 0xff) / 255f;
        colour.M = (rgba8888 & 0xff) / 255f;
    }
}
