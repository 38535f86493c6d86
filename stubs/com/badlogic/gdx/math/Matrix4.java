// Stand-in for the engine's 4x4 matrix, column-major like GL; transforms multiply on the right.
package com.badlogic.gdx.math;

/**
 * Follows the engine's column-major layout: values[c * 4 + r] is row r, column c, and every
 * transform multiplies on the right. Building and multiplying the matrices matches the engine,
 * apart from the field name.
 */
public class Matrix4 {
    public final float[] values = new float[16];

    public Matrix4() {
        d();
    }

    /** Identity. */
    public Matrix4 d() {
        java.util.Arrays.fill(values, 0);
        values[0] = values[5] = values[10] = values[15] = 1;
        return this;
    }

    /** Translate: this = this * T(x, y, z). */
    public Matrix4 c(float x, float y, float z) {
        for (int r = 0; r < 4; r++) {
            values[12 + r] += values[r] * x + values[4 + r] * y + values[8 + r] * z;
        }
        return this;
    }

    public Matrix4 b(j v) {
        return c(v.f, v.g, v.h);
    }

    /** Rotate about axis by degrees: this = this * R. */
    public Matrix4 a(j axis, float degrees) {
        j n = new j(axis.f, axis.g, axis.h).d();
        float x = n.f, y = n.g, z = n.h;
        float c = (float) Math.cos(Math.toRadians(degrees)), s = (float) Math.sin(Math.toRadians(degrees)), t = 1 - c;
        return mul(new float[] {
                t * x * x + c, t * x * y + s * z, t * x * z - s * y, 0,
                t * x * y - s * z, t * y * y + c, t * y * z + s * x, 0,
                t * x * z + s * y, t * y * z - s * x, t * z * z + c, 0,
                0, 0, 0, 1 });
    }

    /** Scale: this = this * S(x, y, z). */
    public Matrix4 a(float x, float y, float z) {
        for (int r = 0; r < 4; r++) {
            values[r] *= x;
            values[4 + r] *= y;
            values[8 + r] *= z;
        }
        return this;
    }

    public Matrix4 a(float scale) {
        return a(scale, scale, scale);
    }

    /** Set from m. */
    public Matrix4 b(Matrix4 m) {
        System.arraycopy(m.values, 0, values, 0, 16);
        return this;
    }

    /** this = this * m. */
    public Matrix4 a(Matrix4 m) {
        return mul(m.values);
    }

    /** Invert by Gauss-Jordan elimination; throws when singular. */
    public Matrix4 e() {
        double[][] m = new double[4][8];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) m[r][c] = values[c * 4 + r];
            m[r][4 + r] = 1;
        }
        for (int c = 0; c < 4; c++) {
            int p = c;
            for (int r = c + 1; r < 4; r++) if (Math.abs(m[r][c]) > Math.abs(m[p][c])) p = r;
            // Throws when the largest pivot left in a column is below 1e-12. The engine throws
            // only when the determinant is exactly zero, so nearly singular matrices that the
            // engine would invert fail here.
            if (Math.abs(m[p][c]) < 1e-12) throw new RuntimeException("non-invertible matrix");
            double[] tmp = m[p];
            m[p] = m[c];
            m[c] = tmp;
            double div = m[c][c];
            for (int k = 0; k < 8; k++) m[c][k] /= div;
            for (int r = 0; r < 4; r++) {
                if (r == c) continue;
                double f = m[r][c];
                for (int k = 0; k < 8; k++) m[r][k] -= f * m[c][k];
            }
        }
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) values[c * 4 + r] = (float) m[r][4 + c];
        }
        return this;
    }

    /** Transpose. */
    public Matrix4 f() {
        for (int r = 0; r < 4; r++) {
            for (int c = r + 1; c < 4; c++) {
                float tmp = values[c * 4 + r];
                values[c * 4 + r] = values[r * 4 + c];
                values[r * 4 + c] = tmp;
            }
        }
        return this;
    }

    private Matrix4 mul(float[] m) {
        float[] res = new float[16];
        for (int c = 0; c < 4; c++) {
            for (int r = 0; r < 4; r++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) sum += values[k * 4 + r] * m[c * 4 + k];
                res[c * 4 + r] = sum;
            }
        }
        System.arraycopy(res, 0, values, 0, 16);
        return this;
    }
}
