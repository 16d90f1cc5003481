/*
 * Walks the entries of the wrapped multimap's backing map and hands out each key with its live
 * collection as an immutable entry. current remembers the last collection handed out, so remove
 * can both drop the key and clear that collection.
 */
package app.core;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Iterates a multimap's key-to-collection entries; remove drops the key and empties its
 * collection, so other holders of that collection see it empty.
 */
public final class EntrySetIterator implements Iterator {
    public final Iterator delegate;
    public Collection current;

    public EntrySetIterator(MapWrapper owner) {
        this.delegate = owner.delegate.entrySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry entry = (Map.Entry) delegate.next();
        current = (Collection) entry.getValue();
        // The entry itself cannot be changed, but the collection it holds is the same object that
        // the map holds.
        return new AbstractMap.SimpleImmutableEntry(entry.getKey(), current);
    }

    @Override
    public final void remove() {
        // current is reset to null after each remove, so a second remove without an intervening
        // next also throws.
        if (current == null) {
            throw new IllegalStateException("remove() was called before next()");
        }
        delegate.remove();
        current.clear();
        current = null;
    }
}
