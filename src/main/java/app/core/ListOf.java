/*
 * A one-element list from Kotlin's listOf(element), which cannot be changed and always has size 1.
 */
package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin's listOf(element). */
public final class ListOf {
    private ListOf() {
    }

    public static <T> List<T> of(T element) {
        return CollectionsKt.listOf(element);
    }
}
