/*
 * Forwards to CollectionUtils.sizeOrDefault, which answers 10 when elements is not a Collection.
 */
package app.core;

/** Kotlin's collectionSizeOrDefault(10). */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static int sizeOrDefault(Iterable<?> elements) {
        return CollectionUtils.sizeOrDefault(elements);
    }
}
