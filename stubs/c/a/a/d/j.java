// Stand-in for the engine's texture base.
package c.a.a.d;

public abstract class j {
    /** Bind to the texture unit. */
    public abstract void a(int unit);

    public abstract void dispose();
}
