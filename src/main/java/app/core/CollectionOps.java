/*
 * Wraps Kotlin collection functions in Java-friendly signatures and casts their results to the
 * concrete types callers expect; concat is a second name for plus.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

/** Kotlin's collection functions. */
public final class CollectionOps {
    private CollectionOps() {
    }

    /** Kotlin's Collection.plus(Iterable), which builds an ArrayList. */
    public static <T> ArrayList<T> plus(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return (ArrayList<T>) CollectionsKt.plus(collection, elements);
    }

    public static <T> ArrayList<T> concat(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return plus(collection, elements);
    }

    public static <T> Set<T> toMutableSet(Iterable<? extends T> elements) {
        // The result keeps first-seen order and drops duplicates.
        return (Set<T>) CollectionsKt.toMutableSet(elements);
    }

    /** The last count elements (Kotlin's takeLast). */
    public static <T> List<T> limit(int count, List<? extends T> list) {
        // limit(2, [1, 2, 3]) gives [2, 3]; a negative count throws IllegalArgumentException.
        return (List<T>) CollectionsKt.takeLast(list, count);
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        // Returns null for an empty list.
        return CollectionsKt.firstOrNull(list);
    }
}
