/*
 * Presents a flat key-value array as an immutable set of count entries. Membership is decided by
 * asking the owning map for the key rather than by scanning table. Iteration and array filling
 * each go through a fresh EntryListView.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

/**
 * Entry set of an ArrayImmutableMap: its count entries stored flat in table (key at 2i, value at
 * 2i + 1), listed by EntryListView. An entry is contained when the map holds its key with an equal
 * value.
 */
public final class EntryTable extends ImmutableSet {
    public final transient ArrayImmutableMap map;
    public final transient Object[] table;
    public final transient int count;

    public EntryTable(ArrayImmutableMap map, Object[] table, int count) {
        super(0);
        this.map = map;
        this.table = table;
        this.count = count;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Object value = map.get(entry.getKey());
        // A null lookup means the key is absent, so an entry whose value is null is never
        // contained. For example, with map {a=1}, the entry (a,1) is contained, but (a,2) and
        // (b,1) are not.
        return value != null && value.equals(entry.getValue());
    }

    @Override
    public final int fillArray(Object[] dest) {
        return new EntryListView(this).fillArray(dest);
    }

    @Override
    public final Iterator iterator() {
        return new EntryListView(this).iterator();
    }

    @Override
    public final int size() {
        return count;
    }
}
