/*
 * A read-only Map base that assumes every instance is an ArrayImmutableMap, casting this to reach
 * its shared keysAndValues storage and entryCount. The key, value and entry views are created on
 * first use and cached in transient fields, so a deserialized map rebuilds them lazily. Subclasses
 * supply only get. Equality, hashing, the lookup helpers and toString all go through get or the
 * cached views, and every mutator throws UnsupportedOperationException.
 */
package app.core;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ImmutableMapBase implements Map, Serializable {
    /**
     * Shared by containsValue and values, so whichever runs first builds the view both of them
     * use.
     */
    public transient AlternatingList valuesCache;
    public transient EntryTable entrySetCache;
    public transient MapKeySet keySetCache;

    @Override
    public final Set entrySet() {
        EntryTable entries = this.entrySetCache;
        if (entries == null) {
            ArrayImmutableMap map = (ArrayImmutableMap) this;
            entries = new EntryTable(map, map.keysAndValues, map.entryCount);
            this.entrySetCache = entries;
        }
        return entries;
    }

    @Override
    public final boolean equals(Object map) {
        // Equality is by entry set, so this map equals any Map implementation that holds the same
        // key-value pairs.
        if (this == map) {
            return true;
        } else if (!(map instanceof Map)) {
            return false;
        } else {
            Map map2 = (Map) map;
            Set entries = entrySet();
            Set entries1 = map2.entrySet();
            return entries.equals(entries1);
        }
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // A key whose get result is null is treated like an absent key and yields defaultValue.
        Object value = get(key);
        if (value != null) {
            return value;
        } else {
            return defaultValue;
        }
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object key) {
        // A key counts as present only when get returns something other than null.
        return get(key) != null;
    }

    @Override
    public final boolean containsValue(Object value) {
        AlternatingList valuesView = this.valuesCache;
        if (valuesView == null) {
            ArrayImmutableMap map = (ArrayImmutableMap) this;
            valuesView = new AlternatingList(map.keysAndValues, 1, map.entryCount);
            this.valuesCache = valuesView;
        }
        return valuesView.contains(value);
    }

    @Override
    public final int hashCode() {
        // The entry view is built here the same way entrySet builds it, so either method may be
        // the one that fills the cache.
        Set entries = this.entrySetCache;
        if (entries == null) {
            ArrayImmutableMap map = (ArrayImmutableMap) this;
            EntryTable created = new EntryTable(map, map.keysAndValues, map.entryCount);
            this.entrySetCache = created;
            entries = created;
        }

        // Summing entry hashes makes the result independent of iteration order; entries hashing to
        // 3 and 5 give 8 in either order.
        int hashCode = 0;
        Iterator entryIterator = entries.iterator();
        while (entryIterator.hasNext()) {
            Object entry = entryIterator.next();
            if (entry != null) {
                hashCode += entry.hashCode();
            }
        }
        return hashCode;
    }

    @Override
    public final boolean isEmpty() {
        ArrayImmutableMap map = (ArrayImmutableMap) this;
        int isEmptyInt = map.size();
        return isEmptyInt == 0;
    }

    @Override
    public final Set keySet() {
        MapKeySet keySet = this.keySetCache;
        if (keySet == null) {
            ArrayImmutableMap map = (ArrayImmutableMap) this;
            // Offset 0 selects keys from the shared storage, where the values view uses offset 1.
            AlternatingList keysView = new AlternatingList(map.keysAndValues, 0, map.entryCount);

            keySet = new MapKeySet(map, keysView);
            this.keySetCache = keySet;
        }
        return keySet;
    }

    @Override
    @Deprecated
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        int maxSize = ((ArrayImmutableMap) this).entryCount;
        // A negative entryCount fails here with IllegalArgumentException before any buffer is
        // sized.
        if (maxSize < 0) {
            throw new IllegalArgumentException(DataClassHash.concat(maxSize, "size cannot be negative but was: "));
        }
        // The initial capacity is 8 chars per entry, capped at 2^30; the long multiply keeps large
        // counts from overflowing int, so 3 entries start at 24 chars.
        StringBuilder result = new StringBuilder((int) Math.min(maxSize * 8L, 1073741824L));
        result.append('{');
        boolean firstEntryState = true;
        Iterator<Map.Entry> it = entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = it.next();
            // A separator goes before every entry except the first, giving output such as {a=1,
            // b=2}.
            if (!firstEntryState) {
                result.append(", ");
            }
            Object key = entry.getKey();
            Object value = entry.getValue();
            result.append(key);
            result.append('=');
            result.append(value);
            firstEntryState = false;
        }

        return result.append('}').toString();
    }

    @Override
    public final Collection values() {
        AlternatingList values = this.valuesCache;
        if (values == null) {
            ArrayImmutableMap map = (ArrayImmutableMap) this;
            values = new AlternatingList(map.keysAndValues, 1, map.entryCount);
            this.valuesCache = values;
        }
        return values;
    }

    @Override
    public abstract Object get(Object key);
}
