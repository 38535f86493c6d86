// Stand-in for the engine's texture: an asset image read through the AssetManager, or an empty
// frame-buffer texture; binding is a no-op.
package c.a.a.d;

import android.graphics.BitmapFactory;

import c.a.a.FileHandle;

public class q extends j {
    public enum b_2 { Repeat, MirroredRepeat, ClampToEdge }

    public enum a_2 { Nearest, Linear }

    private final int width, height;
    private b_2 wrapU = b_2.ClampToEdge, wrapV = b_2.ClampToEdge;
    private a_2 minFilter = a_2.Nearest, magFilter = a_2.Nearest;
    private boolean disposed;

    /** Reads the whole file; throws com.badlogic.gdx.utils.k when it is missing. */
    public q(FileHandle file) {
        byte[] data = file.readBytes();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        // An undecodable image leaves outWidth and outHeight at -1, so this stub yields a 0 by 0
        // texture where libGDX throws; nothing is uploaded to GL.
        width = Math.max(bounds.outWidth, 0);
        height = Math.max(bounds.outHeight, 0);
    }

    public q(int width, int height, n.c_2 format) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void a(int unit) {
    }

    /** Wrap. */
    public void a(b_2 u, b_2 v) {
        wrapU = u;
        wrapV = v;
    }

    /** Filter. */
    public void a(a_2 min, a_2 mag) {
        minFilter = min;
        magFilter = mag;
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public b_2 getWrapU() {
        return wrapU;
    }

    public b_2 getWrapV() {
        return wrapV;
    }

    public a_2 getMinFilter() {
        return minFilter;
    }

    public a_2 getMagFilter() {
        return magFilter;
    }
}
