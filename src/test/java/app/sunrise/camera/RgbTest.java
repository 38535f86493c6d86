package app.sunrise.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Drives an Rgb through its inner RgbAccessor with tween types 1 to 5 and an unknown type 9,
 * reusing one three-slot array for every read.
 */
public class RgbTest {

    @Test
    public void accessorReadsAndWritesTheChannelsOfEachTweenType() {
        Rgb rgb = new Rgb();
        Rgb.RgbAccessor accessor = rgb.new RgbAccessor();
        float[] values = new float[3];

        accessor.b(rgb, 5, new float[] {0.1f, 0.2f, 0.3f});
        assertEquals(3, accessor.a(rgb, 5, values));
        assertArrayEquals(new float[] {0.1f, 0.2f, 0.3f}, values, 0);

        accessor.b(rgb, 1, new float[] {0.4f});
        accessor.b(rgb, 2, new float[] {0.5f});
        accessor.b(rgb, 3, new float[] {0.6f});
        assertEquals(1, accessor.a(rgb, 1, values));
        assertEquals(0.4f, values[0], 0);
        assertEquals(1, accessor.a(rgb, 2, values));
        assertEquals(0.5f, values[0], 0);
        assertEquals(1, accessor.a(rgb, 3, values));
        assertEquals(0.6f, values[0], 0);

        accessor.b(rgb, 4, new float[] {0.7f, 0.8f});
        assertEquals(2, accessor.a(rgb, 4, values));
        // The third slot still holds .3 from the type-5 read, so the expected array shows that
        // type 4 covers only two values.
        assertArrayEquals(new float[] {0.7f, 0.8f, 0.3f}, values, 0);

        accessor.b(rgb, 9, new float[] {1, 1, 1});
        // Type 9 is expected to return -1 and to leave blue at the .6 set through type 3.
        assertEquals(-1, accessor.a(rgb, 9, values));
        assertEquals(0.6f, rgb.getBlue(), 0);
    }
}
