/*
 * Turns an array into a set with Kotlin's toSet. A repeated element appears once, at its first
 * position.
 */
package app.core;

import java.util.Set;

import kotlin.collections.ArraysKt;

/** Kotlin's array helpers. */
public final class ArrayOps {
    private ArrayOps() {
    }

    /** The elements as a set, in array order. */
    public static <T> Set<T> toSet(T[] elements) {
        return ArraysKt.toSet(elements);
    }
}
