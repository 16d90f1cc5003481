/*
 * Unboxes a collection of Long into a new primitive array in iteration order; a null element fails
 * with NullPointerException.
 */
package app.core;

import java.util.Collection;
import kotlin.collections.CollectionsKt;

/** Kotlin's Collection<Long>.toLongArray. */
public final class ListOps {
    private ListOps() {
    }

    public static long[] toLongArray(Collection<Long> values) {
        return CollectionsKt.toLongArray(values);
    }
}
