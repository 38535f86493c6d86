// Stand-in for the engine's file handle: an asset path read through the AssetManager.
package c.a.a;

import android.content.res.AssetManager;

import com.badlogic.gdx.utils.k;

import java.io.IOException;
import java.io.InputStream;

public class FileHandle {
    private final AssetManager assets;
    private final String path;

    public FileHandle(AssetManager assets, String path) {
        this.assets = assets;
        this.path = path;
    }

    public String path() {
        return path;
    }

    /** The whole file; throws k when the asset is missing or unreadable. */
    public byte[] readBytes() {
        try (InputStream in = assets.open(path)) {
            return in.readAllBytes();
        } catch (IOException ex) {
            k error = new k("Couldn't read file: " + path);
            error.initCause(ex);
            throw error;
        }
    }
}
