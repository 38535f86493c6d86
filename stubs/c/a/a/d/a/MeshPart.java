// Stand-in for the engine's mesh part: a mesh drawn as triangles.
package c.a.a.d.a;

import c.a.a.d.l;

import com.badlogic.gdx.graphics.glutils.n;

public class MeshPart {
    public final l mesh;

    public MeshPart(l mesh) {
        this.mesh = mesh;
    }

    /** Render with shader. */
    public void a(n shader) {
        mesh.a(shader, 4);
    }
}
