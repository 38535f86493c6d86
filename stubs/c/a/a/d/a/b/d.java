// Stand-in for the engine's decal: a textured quad with position, colour, size, scale, rotation
// and facing.
package c.a.a.d.a.b;

import c.a.a.d.b_2;

import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.j;

public class d {
    public final j position = new j();
    public final j facing = new j(0, 0, 1);
    public final j up = new j(0, 1, 0);
    public final b_2 color = new b_2(1, 1, 1, 1);
    public float width, height, scale = 1, rotation;
    public o region;
    public boolean transparent;

    public static d a(float width, float height, o region, boolean transparent) {
        d decal = new d();
        decal.width = width;
        decal.height = height;
        decal.region = region;
        decal.transparent = transparent;
        return decal;
    }

    /** Sized as the region's texture, 0 without one. */
    public static d a(o region) {
        return region.e() == null ? a(0, 0, region, false)
                : a(region.e().getWidth(), region.e().getHeight(), region, false);
    }

    /** Position. */
    public void a(float x, float y, float z) {
        position.f = x;
        position.g = y;
        position.h = z;
    }

    /** Colour. */
    public void a(float r, float g, float b, float a) {
        color.b(r, g, b, a);
    }

    /** Face the given position, with up. */
    public void a(j target, j up) {
        facing.f = target.f - position.f;
        facing.g = target.g - position.g;
        facing.h = target.h - position.h;
        facing.d();
        this.up.f = up.f;
        this.up.g = up.g;
        this.up.h = up.h;
    }

    /** Scale. */
    public void a(float scale) {
        this.scale = scale;
    }

    /** Rotation about z, in degrees. */
    public void b(float degrees) {
        rotation = degrees;
    }

    /** Width. */
    public void c(float width) {
        this.width = width;
    }
}
