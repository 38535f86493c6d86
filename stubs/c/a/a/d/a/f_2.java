// Stand-in for the engine's model batch: queues renderables and hands them to their shader.
package c.a.a.d.a;

import c.a.a.d.a.h.e;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    private final e context = new e();
    private final List<h_2> renderables = new ArrayList<>();
    private final List<j> shaders = new ArrayList<>();
    private c.a.a.d.a_2 camera;
    private int rendered;

    /** Begin with the camera; the camera is kept for later flushes. */
    public void a(c.a.a.d.a_2 camera) {
        this.camera = camera;
    }

    /** Queue one renderable per mesh part of the instance. */
    public void a(g_2 instance, j shader) {
        h_2 r = new h_2();
        r.a.b(instance.f);
        r.b = instance.model.part;
        r.c = instance.b.get(0);
        renderables.add(r);
        shaders.add(shader);
    }

    /** Flush: each run of renderables sharing a shader is begun, rendered and ended. */
    public void h() {
        j current = null;
        for (int i = 0; i < renderables.size(); i++) {
            j shader = shaders.get(i);
            if (shader != current) {
                if (current != null) current.end();
                current = shader;
                current.a(camera, context);
            }
            current.a(renderables.get(i));
            rendered++;
        }
        if (current != null) current.end();
        renderables.clear();
        shaders.clear();
    }

    public void end() {
        h();
    }

    /** Renderables handed to a shader so far. */
    public int getRenderCount() {
        return rendered;
    }
}
