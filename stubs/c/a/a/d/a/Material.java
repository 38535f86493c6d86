// Stand-in for the engine's material: at most one attribute per type.
package c.a.a.d.a;

import java.util.ArrayList;
import java.util.List;

public class Material {
    private final List<Attribute> attributes = new ArrayList<>();

    public Material() {
    }

    public Material(Material other) {
        attributes.addAll(other.attributes);
    }

    /** Set, replacing any attribute of the same type. */
    public void a(Attribute attribute) {
        attributes.removeIf(x -> x.type == attribute.type);
        attributes.add(attribute);
    }

    /** The attribute of that type, or null. */
    public Attribute a(long type) {
        for (Attribute x : attributes) {
            if (x.type == type) return x;
        }
        return null;
    }
}
