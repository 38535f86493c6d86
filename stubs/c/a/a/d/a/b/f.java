// Stand-in for the engine's decal batch: collects decals and counts them as drawn on flush.
package c.a.a.d.a.b;

import java.util.ArrayList;
import java.util.List;

public class f {
    private final c_2 strategy;
    private final List<d> decals = new ArrayList<>();
    private int drawn;

    public f(c_2 strategy) {
        this.strategy = strategy;
    }

    /** Add. */
    public void a(d decal) {
        decals.add(decal);
    }

    /** Flush: draws (no-op GL) and clears the added decals. */
    public void i() {
        drawn += decals.size();
        decals.clear();
    }

    public void dispose() {
        decals.clear();
    }

    public int getDrawnCount() {
        return drawn;
    }
}
