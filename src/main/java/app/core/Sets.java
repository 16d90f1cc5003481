/*
 * setOf keeps the elements' order and drops duplicates, as Kotlin's setOf does.
 */
package app.core;

import java.util.Set;
import kotlin.collections.SetsKt;

/** Kotlin's setOf. */
public final class Sets {
    private Sets() {
    }

    public static <T> Set<T> setOf(T[] elements) {
        return SetsKt.setOf(elements);
    }
}
