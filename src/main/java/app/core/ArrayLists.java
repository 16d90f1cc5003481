/*
 * Wraps an array as a fixed-size list that reads and writes through to the array.
 */
package app.core;

import java.util.List;

/** Kotlin's Array.asList. */
public final class ArrayLists {
    private ArrayLists() {
    }

    public static <T> List<T> asList(T[] elements) {
        return kotlin.collections.ArraysKt.asList(elements);
    }
}
