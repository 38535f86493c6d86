// Stand-in for the engine's application listener: the app the backend drives.
package c.a.a;

public interface c_2 {
    /** Create, once, when the surface first exists. */
    void e();

    /** Resize to the surface's new size. */
    void a(int width, int height);

    /** Render one frame. */
    void j();

    void pause();

    void resume();

    void dispose();
}
