/*
 * Forwards to Kotlin's mapCapacity, which sizes a map beyond the 0.75 load factor; for example, 12
 * entries give a capacity of 17.
 */
package app.core;

import kotlin.collections.MapsKt;

/** Kotlin's mapCapacity: a hash map capacity that holds count entries. */
public final class MapSizing {
    private MapSizing() {
    }

    public static int capacity(int count) {
        return MapsKt.mapCapacity(count);
    }
}
