/*
 * Hands an array to Lists.of to build a list of its elements.
 */
package app.core;

import java.util.List;

/** Kotlin's listOf(vararg). */
public final class ArrayUtil {
    private ArrayUtil() {
    }

    public static <T> List<T> toList(T[] elements) {
        return Lists.of(elements);
    }
}
