/*
 * Integer clamping helpers: clamp bounds a value to [min, max] after checking min <= max, and
 * clampToInt saturates a long, so 3000000000L becomes Integer.MAX_VALUE.
 */
package app.util;

import app.check.Checks;

public abstract class MathUtils extends MathBase {
    public static int clamp(int value, int min, int max) {
        Checks.requireArgument(min <= max, "min (%s) must be less than or equal to max (%s)", min, max);
        return Math.min(Math.max(value, min), max);
    }

    public static int clampToInt(long value) {
        if (value > Integer.MAX_VALUE) {
            value = Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            value = Integer.MIN_VALUE;
        }
        return (int) value;
    }
}
