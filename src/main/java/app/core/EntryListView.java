/*
 * Presents the first count key/value pairs of an EntryTable as a read-only list of immutable map
 * entries. The pairs are stored interleaved in the table's array.
 */
package app.core;

import java.util.AbstractMap;
import java.util.Objects;

// List view over the key/value pairs stored flat in an EntryTable's array.
public final class EntryListView extends ImmutableListBase {

    public final EntryTable map;

    public EntryListView(EntryTable map) {
        super(2);
        this.map = map;
    }

    @Override
    public final int size() {
        // The size reads map.count on every call, so the view follows the table instead of taking
        // a snapshot.
        return map.count;
    }

    @Override
    public final Object get(int i) {
        EntryTable map = this.map;
        IndexChecks.checkIndex(i, map.count);
        Object[] entries = map.table;
        // Entry i takes its key from slot 2i and its value from slot 2i+1; for example, i = 3
        // reads slots 6 and 7. A null in either slot throws NullPointerException.
        int idx = i + i;
        Object key = entries[idx];
        Objects.requireNonNull(key);
        Object value = entries[idx + 1];
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }
}
