package app.core;

import java.util.Set;
import kotlin.collections.ArraysKt;

/** Kotlin's Array.toSet under a short name. */
public final class ka {
    private ka() {
    }

    public static <T> Set<T> i0(T[] elements) {
        return ArraysKt.toSet(elements);
    }
}
