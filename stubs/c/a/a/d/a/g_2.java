// Stand-in for the engine's model instance: a model with its own transform and materials.
package c.a.a.d.a;

import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public final e_2 model;
    /** Transform. */
    public final Matrix4 f = new Matrix4();
    /** Materials, copied from the model. */
    public final List<Material> b = new ArrayList<>();

    public g_2(e_2 model) {
        this.model = model;
        b.add(new Material(model.material));
    }

    /** Copy: same model, copied transform and materials. */
    public g_2 b() {
        g_2 copy = new g_2(model);
        copy.f.b(f);
        copy.b.clear();
        for (Material m : b) copy.b.add(new Material(m));
        return copy;
    }
}
