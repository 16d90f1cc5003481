/*
 * Serves configuration lookups from whatever map is currently published in cache, and keeps a
 * shared registry of instances that clearAll empties.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

/** Reads configuration values from a snapshot map. */
public final class ConfigStore implements ConfigSource {
    public static final CompactMap instances = new CompactMap();
    public volatile Map<String, ?> cache;

    @Override
    public final Object get(String key) {
        // Reading the volatile field once keeps the check and the lookup on the same snapshot; if
        // no snapshot is set, getClass throws NullPointerException.
        final Map<String, ?> cache = this.cache;
        cache.getClass();
        return cache.get(key);
    }

    /**
     * Synchronized on the class; the first registered instance is dereferenced before the whole
     * registry is cleared.
     */
    public static synchronized void clearAll() {
        final Iterator<ConfigStore> iterator = instances.values().iterator();
        if (iterator.hasNext()) {
            final ConfigStore first = iterator.next();
            first.getClass();
        }
        instances.clear();
    }
}
