// Stand-in for the engine's GL object: GL constants and no-op calls (g_2.g and g_2.h).
package c.a.a;

import java.nio.Buffer;

public class GL {
    public static final int GL_COLOR_BUFFER_BIT = 0x4000;
    public static final int GL_DEPTH_BUFFER_BIT = 0x100;
    public static final int GL_LEQUAL = 515;
    public static final int GL_FRONT = 1028;
    public static final int GL_BACK = 1029;
    public static final int GL_ZERO = 0;
    public static final int GL_ONE = 1;
    public static final int GL_SRC_ALPHA = 770;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 771;
    public static final int GL_BLEND = 3042;

    public void glClear(int mask) {
    }

    public void glClearColor(float r, float g, float b, float a) {
    }

    /**
     * glReadPixels leaves the buffer untouched in this stub, unlike OpenGL, which writes the read
     * pixels into it.
     */
    public void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
    }

    public void glEnable(int cap) {
    }

    public void glDisable(int cap) {
    }

    public void glBlendFunc(int src, int dst) {
    }
}
