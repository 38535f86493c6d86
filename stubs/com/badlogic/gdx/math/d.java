// Stand-in for the engine's math utilities: trigonometry, random numbers and clamping.
package com.badlogic.gdx.math;

import java.util.Random;

public final class d {
    private static final Random random = new Random();

    private d() {
    }

    /** Cosine of radians. */
    public static float a(float rad) {
        return (float) Math.cos(rad);
    }

    /** Sine of radians. */
    public static float e(float rad) {
        return (float) Math.sin(rad);
    }

    /** Cosine of degrees. */
    public static float b(float deg) {
        return (float) Math.cos(Math.toRadians(deg));
    }

    /** Sine of degrees. */
    public static float f(float deg) {
        return (float) Math.sin(Math.toRadians(deg));
    }

    /** Random int from start to end, both inclusive. */
    public static int a(int start, int end) {
        return start + random.nextInt(end - start + 1);
    }

    /** Random float from start to end. */
    public static float b(float start, float end) {
        return start + random.nextFloat() * (end - start);
    }

    public static float a(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }

    public static boolean b() {
        return random.nextBoolean();
    }

    /** True with the given chance, from 0 to 1. */
    public static boolean d(float chance) {
        return random.nextFloat() < chance;
    }
}
