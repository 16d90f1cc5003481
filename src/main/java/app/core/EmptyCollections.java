/*
 * Holds one shared empty list from Kotlin's collections library so callers can reuse it.
 */
package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin's emptyList. */
public final class EmptyCollections {
    public static final List<Object> LIST = CollectionsKt.emptyList();

    private EmptyCollections() {
    }
}
