// Stand-in for the engine's renderable: world transform, mesh part and material.
package c.a.a.d.a;

import com.badlogic.gdx.math.Matrix4;

public class h_2 {
    public final Matrix4 a = new Matrix4();
    public MeshPart b;
    public Material c;
}
