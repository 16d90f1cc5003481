/*
 * Forwards to Kotlin's getValue, so a key absent from the map throws NoSuchElementException
 * instead of returning null.
 */
package app.core;

import java.util.Map;

import kotlin.collections.MapsKt;

/** Kotlin's map lookup that throws NoSuchElementException for a missing key. */
public final class MapLookup {
    private MapLookup() {
    }

    public static <K, V> V getValue(Map<K, ? extends V> map, K key) {
        return MapsKt.getValue(map, key);
    }
}
