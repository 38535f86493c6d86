// Stand-in for the engine's model: one mesh part and one material.
package c.a.a.d.a;

import c.a.a.d.l;

public class e_2 {
    public final MeshPart part;
    public final Material material = new Material();

    public e_2(l mesh) {
        part = new MeshPart(mesh);
    }
}
