// Stand-in for the engine's graphics object: surface size, frame timing and target fps (g_2.b).
package c.a.a;

public class Graphics {
    private int width, height, fps, frames, targetFps = 60;
    private float delta, elapsed;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getDeltaTime() {
        return delta;
    }

    /** Frames counted over the last whole second. */
    public int getFramesPerSecond() {
        return fps;
    }

    public void setTargetFps(int fps) {
        targetFps = fps;
    }

    public int getTargetFps() {
        return targetFps;
    }

    /** Called by the backend when the surface changes. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Called by the backend before each frame with the seconds since the previous one. */
    public void update(float delta) {
        this.delta = delta;
        frames++;
        elapsed += delta;
        if (elapsed >= 1) {
            fps = frames;
            frames = 0;
            elapsed = 0;
        }
    }
}
