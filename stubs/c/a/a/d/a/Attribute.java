// Stand-in for the engine's material attribute base: a type bit that a material keys on.
package c.a.a.d.a;

public abstract class Attribute {
    public final long type;

    protected Attribute(long type) {
        this.type = type;
    }
}
