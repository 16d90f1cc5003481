/*
 * Passes the array to Lists.of and adds no behavior of its own.
 */
package app.core;

import java.util.List;

/** Kotlin's listOf (Lists.of under another name). */
public final class ListUtil {
    private ListUtil() {
    }

    public static <T> List<T> listOf(T[] elements) {
        return Lists.of(elements);
    }
}
