/*
 * Returns a new List copied from the collection by Kotlin's toList, so later changes to elements
 * do not show in it.
 */
package app.core;

import java.util.Collection;
import java.util.List;

/** Kotlin's Iterable.toList. */
public final class ListHelpers {
    private ListHelpers() {
    }

    public static List<String> toList(Collection<String> elements) {
        return kotlin.collections.CollectionsKt.toList(elements);
    }
}
