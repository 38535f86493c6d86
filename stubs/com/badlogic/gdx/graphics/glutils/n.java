// Stand-in for the engine's shader program: checks the sources for main, hands out a location per
// declared uniform and keeps the last value set at each location.
package com.badlogic.gdx.graphics.glutils;

import c.a.a.d.b_2;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.math.j;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks each source only for a void main() outside comments, and reports no other compile error.
 * Numbers each declared uniform name from 0, in the order vertex then fragment, and ignores any
 * array suffix. The real shader program compiles through GL and asks GL for locations. Each value
 * is stored under its location for getUniform instead of being sent to GL.
 */
public class n {
    private static final Pattern MAIN = Pattern.compile("\\bvoid\\s+main\\s*\\(");
    private static final Pattern UNIFORM = Pattern.compile("\\buniform\\s+(?:(?:lowp|mediump|highp)\\s+)?\\w+\\s+([^;]+);");

    private final Map<String, Integer> locations = new LinkedHashMap<>();
    private final Map<Integer, Object> uniforms = new HashMap<>();
    private final String log;
    private boolean disposed;

    public n(String vertex, String fragment) {
        String vertexError = check(vertex), fragmentError = check(fragment);
        log = (vertexError == null ? "" : "Vertex shader: " + vertexError + "\n")
                + (fragmentError == null ? "" : "Fragment shader: " + fragmentError + "\n");
        declare(vertex);
        declare(fragment);
    }

    private static String check(String source) {
        if (source == null || source.trim().isEmpty()) return "empty source";
        return MAIN.matcher(strip(source)).find() ? null : "no void main()";
    }

    private static String strip(String source) {
        return source.replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("//[^\n]*", " ");
    }

    private void declare(String source) {
        if (source == null) return;
        Matcher m = UNIFORM.matcher(strip(source));
        while (m.find()) {
            for (String declarator : m.group(1).split(",")) {
                String name = declarator.replaceAll("\\[.*", "").trim();
                if (!name.isEmpty() && !locations.containsKey(name)) locations.put(name, locations.size());
            }
        }
    }

    /** Compiled. */
    public boolean l() {
        return log.isEmpty();
    }

    /** Compile log. */
    public String j() {
        return log;
    }

    /** Uniform location, -1 when the name is not declared. */
    public int c(String name) {
        Integer loc = locations.get(name);
        return loc == null ? -1 : loc;
    }

    /** Begin. */
    public void h() {
    }

    public void end() {
    }

    public void dispose() {
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }

    /** Last value set at loc: Integer, Float or float[] (vectors, colours, matrices), null if none. */
    public Object getUniform(int loc) {
        return uniforms.get(loc);
    }

    public Object getUniform(String name) {
        return uniforms.get(c(name));
    }

    private void set(int loc, Object value) {
        // A value set at -1, the location of an undeclared name, is dropped, so getUniform returns
        // null for that name.
        if (loc >= 0) uniforms.put(loc, value);
    }

    public void a(int loc, int value) {
        set(loc, value);
    }

    public void a(int loc, float value) {
        set(loc, value);
    }

    public void a(int loc, float x, float y) {
        set(loc, new float[] { x, y });
    }

    public void a(int loc, float x, float y, float z) {
        set(loc, new float[] { x, y, z });
    }

    public void a(int loc, Matrix4 matrix) {
        set(loc, matrix.values.clone());
    }

    public void a(int loc, i v) {
        a(loc, v.x, v.y);
    }

    public void a(int loc, j v) {
        a(loc, v.f, v.g, v.h);
    }

    public void a(int loc, b_2 colour) {
        set(loc, new float[] { colour.J, colour.K, colour.L, colour.M });
    }

    public void a(String name, float[] values, int offset, int length) {
        set(c(name), java.util.Arrays.copyOfRange(values, offset, offset + length));
    }
}
