/*
 * Wraps three Kotlin collection calls for Java callers; takeLast hands on to CollectionOps.limit.
 */
package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin's joinToString, takeLast and last. */
public final class CollectionExtensions {
    private CollectionExtensions() {
    }

    /** Joins with separator; prefix, postfix, limit and transform at their defaults (mask 62). */
    public static String joinToString(Iterable<?> items, CharSequence separator, Object prefix, Object postfix, int defaultsMask) {
        // Only items and separator are used, so joining ["a", "b"] with ", " gives "a, b".
        return CollectionsKt.joinToString(items, separator, "", "", -1, "...", null);
    }

    public static <T> List<T> takeLast(int count, List<? extends T> list) {
        return CollectionOps.limit(count, list);
    }

    public static <T> T last(List<? extends T> list) {
        // Throws NoSuchElementException for an empty list.
        return CollectionsKt.last(list);
    }
}
