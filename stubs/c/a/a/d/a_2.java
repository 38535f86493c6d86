// Stand-in for the engine's perspective camera: a() rebuilds projection, view and combined.
package c.a.a.d;

import com.badlogic.gdx.math.Matrix4;

public class a_2 {
    /** Position, direction and up. */
    public final com.badlogic.gdx.math.j a = new com.badlogic.gdx.math.j();
    public final com.badlogic.gdx.math.j b = new com.badlogic.gdx.math.j(0, 0, -1);
    public final com.badlogic.gdx.math.j c = new com.badlogic.gdx.math.j(0, 1, 0);
    /** Projection, view and combined (projection * view). */
    public final Matrix4 d = new Matrix4();
    public final Matrix4 e = new Matrix4();
    public final Matrix4 f = new Matrix4();

    public float fieldOfView, viewportWidth, viewportHeight;
    public float near = 1, far = 100;

    public a_2(float fieldOfView, float viewportWidth, float viewportHeight) {
        this.fieldOfView = fieldOfView;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        a();
    }

    /** Update. */
    public void a() {
        // Only projection, view and combined are rebuilt here; libGDX's PerspectiveCamera update
        // also recomputes the inverse combined matrix and the frustum, which this stub lacks.
        float[] p = d.d().values;
        float fd = (float) (1 / Math.tan(Math.toRadians(fieldOfView) / 2));
        p[0] = fd / (viewportWidth / viewportHeight);
        p[5] = fd;
        p[10] = (far + near) / (near - far);
        p[11] = -1;
        p[14] = 2 * far * near / (near - far);
        p[15] = 0;

        com.badlogic.gdx.math.j fw = new com.badlogic.gdx.math.j(b.f, b.g, b.h).d();
        com.badlogic.gdx.math.j s = cross(fw, c).d();
        com.badlogic.gdx.math.j u = cross(s, fw);
        float[] v = e.d().values;
        v[0] = s.f;
        v[4] = s.g;
        v[8] = s.h;
        v[1] = u.f;
        v[5] = u.g;
        v[9] = u.h;
        v[2] = -fw.f;
        v[6] = -fw.g;
        v[10] = -fw.h;
        v[12] = -(s.f * a.f + s.g * a.g + s.h * a.h);
        v[13] = -(u.f * a.f + u.g * a.g + u.h * a.h);
        v[14] = fw.f * a.f + fw.g * a.g + fw.h * a.h;

        f.b(d).a(e);
    }

    private static com.badlogic.gdx.math.j cross(com.badlogic.gdx.math.j p, com.badlogic.gdx.math.j q) {
        return new com.badlogic.gdx.math.j(p.g * q.h - p.h * q.g, p.h * q.f - p.f * q.h, p.f * q.g - p.g * q.f);
    }
}
