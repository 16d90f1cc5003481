/*
 * AbstractMap derives get, size, containsKey and iteration from entrySet. So every read here goes
 * through an EntrySetView that is freshly made on each call.
 */
package app.core;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * Map view of a multimap (parent): each key to its collection of values, read from delegate. Its
 * entry set is an EntrySetView, whose removals reach the parent's backing map.
 */
public final class MapWrapper extends AbstractMap {
    public final DefaultMapView parent;
    public final Map delegate;

    public MapWrapper(DefaultMapView parent, Map delegate) {
        this.parent = parent;
        this.delegate = delegate;
    }

    @Override
    public final Set entrySet() {
        return new EntrySetView(this);
    }
}
