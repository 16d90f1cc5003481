package app.core;

import java.util.List;

/** Kotlin's listOf(element) under a short name. */
public final class CollectionsKt {
    private CollectionsKt() {
    }

    public static <T> List<T> j(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}
