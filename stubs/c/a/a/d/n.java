// Stand-in for the engine's pixmap: w*h RGBA bytes in one buffer.
package c.a.a.d;

import java.nio.ByteBuffer;

public class n {
    public enum c_2 { RGBA8888, RGB565 }

    private final int width;
    private final ByteBuffer pixels;

    public n(int width, int height, c_2 format) {
        this.width = width;
        pixels = ByteBuffer.allocateDirect(width * height * 4);
    }

    /** The pixel storage. */
    public ByteBuffer n() {
        return pixels;
    }

    /** The RGBA8888 pixel at x, y. */
    public int a(int x, int y) {
        return pixels.getInt((y * width + x) * 4);
    }

    public void dispose() {
    }
}
