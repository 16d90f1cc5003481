/*
 * Walks the map's parallel key and value arrays from slot 0 up to count, using the map's metadata
 * stamp to detect changes made elsewhere.
 */
package app.core;

import java.util.AbstractMap;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates a CompactMap's entries in array order; setValue writes through to the map. A change to
 * the map not made through this iterator fails the next call with ConcurrentModificationException.
 */
public final class CompactEntryIterator implements Iterator {
    public final CompactMap map;
    public int expectedMetadata;
    public int index;
    public int lastIndex = -1;

    public CompactEntryIterator(CompactMap map) {
        this.map = map;
        this.expectedMetadata = map.metadata;
    }

    @Override
    public final boolean hasNext() {
        return index < map.count;
    }

    @Override
    public final Object next() {
        // This check comes before hasNext, so a change made elsewhere surfaces as
        // ConcurrentModificationException rather than NoSuchElementException.
        if (map.metadata != expectedMetadata) {
            throw new ConcurrentModificationException();
        }
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        lastIndex = index++;
        return new AbstractMap.SimpleEntry(map.keys[lastIndex], map.values[lastIndex]) {
            @Override
            public Object setValue(Object value) {
                // Writing to the map first keeps the entry and the map in agreement.
                map.put(getKey(), value);
                return super.setValue(value);
            }
        };
    }

    @Override
    public final void remove() {
        if (lastIndex == -1) {
            throw new IllegalStateException("remove() was called before next()");
        }
        if (map.metadata != expectedMetadata) {
            throw new ConcurrentModificationException();
        }
        // The last entry moves into the removed slot, so it is read next.
        map.remove(map.keys[lastIndex]);
        // With A, B, C and D in slots 0 to 3, removing B moves D to slot 1 and sets index back to
        // 1, so D comes next and then C.
        index = lastIndex;
        lastIndex = -1;
        // Refreshing the stamp stops this iterator's own removal from counting as a change made
        // elsewhere.
        expectedMetadata = map.metadata;
    }
}
