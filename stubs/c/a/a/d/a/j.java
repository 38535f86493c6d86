// Stand-in for the engine's shader interface, as the model batch calls it.
package c.a.a.d.a;

import c.a.a.d.a.h.e;

public interface j {
    /** Init. */
    void a();

    /** Begin a batch with the camera and render context. */
    void a(c.a.a.d.a_2 camera, e context);

    /** Render one renderable. */
    void a(h_2 renderable);

    /** Can render. */
    boolean b(h_2 renderable);

    void end();

    void dispose();
}
