/*
 * Works like ArrayLists: a fixed-size list view of the array through Kotlin's asList.
 */
package app.core;

import java.util.List;

import kotlin.collections.ArraysKt;

/** Kotlin's Array.asList. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static <T> List<T> asList(T[] elements) {
        return ArraysKt.asList(elements);
    }
}
