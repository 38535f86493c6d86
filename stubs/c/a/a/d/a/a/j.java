// Stand-in for the engine's texture attribute: two types, each holding a texture descriptor.
package c.a.a.d.a.a;

import c.a.a.d.a.Attribute;
import c.a.a.d.q;

public class j extends Attribute {
    public static final long d_3 = 2;
    public static final long f = 4;

    /** Descriptor: its field a is the texture. */
    public final Descriptor l = new Descriptor();

    public j(long type, q texture) {
        super(type);
        l.a = texture;
    }

    public static class Descriptor {
        public q a;
    }
}
