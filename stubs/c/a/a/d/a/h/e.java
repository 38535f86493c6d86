// Stand-in for the engine's render context: keeps the depth function and cull face asked for.
package c.a.a.d.a.h;

public class e {
    private int depthFunc, cullFace;

    /** Depth test function. */
    public void b(int depthFunc) {
        this.depthFunc = depthFunc;
    }

    /** Cull face. */
    public void a(int cullFace) {
        this.cullFace = cullFace;
    }

    public int getDepthFunc() {
        return depthFunc;
    }

    public int getCullFace() {
        return cullFace;
    }
}
