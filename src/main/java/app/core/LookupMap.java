package app.core;

import java.util.HashMap;

/** A map from keys to values: AndroidX's SimpleArrayMap. */
public final class LookupMap<K, V> extends HashMap<K, V> {
}
