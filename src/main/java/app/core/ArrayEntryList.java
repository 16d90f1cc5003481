/*
 * Presents a PackedArrayMap's pairs as a read-only list of entries whose size follows the map's
 * current size.
 */
package app.core;

import java.util.AbstractMap;

/** List view of a {@link PackedArrayMap}'s key/value pairs as immutable entries. */
public final class ArrayEntryList extends FrozenList {
    public final PackedArrayMap map;

    public ArrayEntryList(PackedArrayMap map) {
        super(0);
        this.map = map;
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, this.map.size);
        // Pairs are interleaved in table: pair i has its key at 2i and its value at 2i+1, so index
        // 3 reads slots 6 and 7.
        final int offset = index + index;
        final Object[] table = this.map.table;
        Object o = table[offset];
        // A null key or value throws NullPointerException here instead of producing an entry that
        // holds null.
        o.getClass();
        Object o2 = table[offset + 1];
        o2.getClass();
        return new AbstractMap.SimpleImmutableEntry(o, o2);
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
