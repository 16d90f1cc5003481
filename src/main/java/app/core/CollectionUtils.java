/*
 * Gives a capacity estimate: a three-element set gives 3, and an Iterable that is not a Collection
 * gives 10.
 */
package app.core;

import kotlin.collections.CollectionsKt;

/** Kotlin's collectionSizeOrDefault. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The size of a Collection, else 10. */
    public static int sizeOrDefault(Iterable<?> elements) {
        return CollectionsKt.collectionSizeOrDefault(elements, 10);
    }
}
