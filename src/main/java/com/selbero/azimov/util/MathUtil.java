package com.selbero.azimov.util;

public final class MathUtil {

    private MathUtil() {
    }

    /**
     * The value limited to [min, max]
     */
    public static float clamp(float value, float min, float max) {
        // When min exceeds max the result is always min.
        return Math.max(min, Math.min(max, value));
    }
}
