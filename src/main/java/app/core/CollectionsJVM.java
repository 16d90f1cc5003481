/*
 * Returns a new list sorted by comparator; the input stays unchanged, and equal elements keep
 * their relative order.
 */
package app.core;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's collection helpers. */
public final class CollectionsJVM {
    private CollectionsJVM() {
    }

    /** A sorted copy of elements. */
    public static <T> List<T> sortedWith(Iterable<? extends T> elements, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(elements, comparator);
    }
}
