/*
 * Wraps an iterator over map entries. Entries whose value is a ReadOnlyValue come back wrapped in
 * ReadOnlyEntry, and all others come back unchanged. hasNext and remove delegate straight to the
 * wrapped iterator.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator {
    public final Iterator iterator;

    public MapEntryIterator(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        Map.Entry entry = (Map.Entry) this.iterator.next();
        return entry.getValue() instanceof ReadOnlyValue ? new ReadOnlyEntry(entry) : entry;
    }

    @Override // java.util.Iterator
    public final void remove() {
        this.iterator.remove();
    }
}
