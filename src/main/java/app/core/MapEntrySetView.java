/*
 * Entry-set view over a CompactMap that holds no entries itself, so every operation reads or
 * changes the backing map. When the map has a delegate Map, calls are forwarded to that map's
 * entrySet. Otherwise they work directly on the map's hash table and its parallel key and value
 * arrays.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapEntrySetView extends AbstractSet {
    public final CompactMap backing;

    public MapEntrySetView(CompactMap map) {
        this.backing = map;
    }

    @Override // java.util.Collection, java.util.Set
    public final void clear() {
        this.backing.clear();
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        Map delegate = this.backing.delegateOrNull();
        if (delegate != null) {
            return delegate.entrySet().contains(obj);
        }
        // An entry matches only when its key is present and the value stored at the same index
        // equals the entry's value. A key mapped to a different value is reported absent.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            int index = this.backing.indexOf(entry.getKey());
            if (index != -1 && Checks.areEqual(this.backing.valueArray()[index], entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.AbstractCollection, java.lang.Iterable, java.util.Collection, java.util.Set
    public final Iterator iterator() {
        Map delegate = this.backing.delegateOrNull();
        if (delegate != null) {
            return delegate.entrySet().iterator();
        }
        return new CompactEntryIterator(this.backing);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean remove(Object obj) {
        Map delegate = this.backing.delegateOrNull();
        if (delegate != null) {
            return delegate.entrySet().remove(obj);
        }
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            // When needsAllocArrays reports true, no table is searched and the call returns false.
            if (!this.backing.needsAllocArrays()) {
                CompactMap map = this.backing;
                int mask = map.hashTableMask();
                Object key = entry.getKey();
                Object value = entry.getValue();
                Object table = map.table;
                Objects.requireNonNull(table);
                // CompactHashing.remove matches both key and value and returns the freed index, or
                // -1 when no such entry exists.
                int index = CompactHashing.remove(key, value, mask, table, map.entryArray(), map.keyArray(), map.valueArray());
                if (index != -1) {
                    // The last entry is moved into the freed slot, then count drops and metadata
                    // advances. A miss leaves the map untouched.
                    map.moveLastEntry(index, mask);
                    map.count--;
                    map.metadata += 32;
                    return true;
                }
            }
        }
        return false;
    }

    @Override // java.util.Collection, java.util.Set
    public final int size() {
        return this.backing.size();
    }
}
