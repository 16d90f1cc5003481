/*
 * Lets Java code add an Iterable's elements to a collection through Kotlin's addAll, which returns
 * true when the collection changed.
 */
package app.core;

import java.util.Collection;

/** Kotlin's collection helpers under a short name. */
public final class mp {
    private mp() {
    }

    /** Adds every element of elements to collection. */
    public static boolean B(Collection collection, Iterable elements) {
        return kotlin.collections.CollectionsKt.addAll(collection, elements);
    }
}
