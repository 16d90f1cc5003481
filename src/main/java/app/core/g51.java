package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** Kotlin's mapOf(pairs) under a short name: the pairs in their order, a later key winning. */
public final class g51 {
    private g51() {
    }

    public static <A, B> Map<A, B> D(tf1<A, B>[] pairs) {
        Map<A, B> map = new LinkedHashMap<>();
        for (tf1<A, B> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
