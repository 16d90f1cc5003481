package app.core;

import kotlin.collections.CollectionsKt;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** Kotlin's joinToString with a transform, under a short name (mask 30: the other arguments defaulted). */
public final class op {
    private op() {
    }

    public static String O(Iterable<?> items, CharSequence separator, Object prefix, Function1 transform, int defaultsMask) {
        return CollectionsKt.joinToString(items, separator, "", "", -1, "...", transform);
    }

    /** Kotlin's firstOrNull: the first element, or null for an empty list. */
    public static Object J(List<?> list) {
        return CollectionsKt.firstOrNull(list);
    }
}
