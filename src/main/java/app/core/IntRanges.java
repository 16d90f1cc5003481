/*
 * Static clamps for int, float and long that forward to Kotlin's RangesKt.coerceIn, which gives
 * min when value is below it and max when value is above it.
 */
package app.core;

import kotlin.ranges.RangesKt;

/** Kotlin's coerceIn. */
public final class IntRanges {
    private IntRanges() {
    }

    /**
     * Example: clamp(150, 0, 100) gives 100 and clamp(-5, 0, 100) gives 0; a min greater than max
     * makes coerceIn throw IllegalArgumentException.
     */
    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long coerceIn(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
