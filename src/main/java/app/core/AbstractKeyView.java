/*
 * Leaves size to subclasses and supplies an iterator over the backing map's live key set, which
 * AbstractSet's contains and remove use.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * Base of the map key-set views: iterates the keys of a KeySetView's map; removal reaches the map.
 * The kind is not read.
 */
public abstract class AbstractKeyView extends AbstractSet {
    public AbstractKeyView(int kind) {
    }

    @Override
    public Iterator iterator() {
        // Works only when the subclass is a KeySetView; otherwise the cast throws
        // ClassCastException.
        return ((KeySetView) this).backingMap.keySet().iterator();
    }
}
