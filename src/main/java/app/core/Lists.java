/*
 * An empty array gives Kotlin's shared empty list. Otherwise the result is a fixed-size list
 * backed by the array, so writes to the array show in the list.
 */
package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin's listOf. */
public final class Lists {
    private Lists() {
    }

    public static <T> List<T> of(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
