// Stand-in for the engine's camera group strategy: the camera decals are drawn for.
package c.a.a.d.a.b;

public class c_2 {
    public final c.a.a.d.a_2 camera;

    public c_2(c.a.a.d.a_2 camera) {
        this.camera = camera;
    }
}
