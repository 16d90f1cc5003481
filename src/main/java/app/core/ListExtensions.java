/*
 * Forwards to Kotlin's getLastIndex, which is the size minus one, so a list of three elements
 * gives 2.
 */
package app.core;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's list helpers. */
public final class ListExtensions {
    private ListExtensions() {
    }

    /** The last index of list, -1 when it is empty. */
    public static int lastIndex(List<?> list) {
        return CollectionsKt.getLastIndex(list);
    }
}
