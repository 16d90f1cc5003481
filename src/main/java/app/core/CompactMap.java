/*
 * Keeps entries densely in parallel arrays chained by bucket through CompactHashing. When one
 * bucket grows too long, every pair moves into a LinkedHashMap held in table, and all later calls
 * go through that map. put allocates lazily and grows the buckets before 1-based entry numbers
 * outgrow the mask. remove fills the hole with the last entry. clear drops both the arrays and any
 * LinkedHashMap, so the next put starts over.
 */
package app.core;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Hash map kept in flat arrays: keys, values and entries (see CompactHashing), packed at
 * 0..count-1 in insertion order; a removal moves the last entry into the hole. table holds the
 * bucket heads, or, once a bucket chain grows past MAX_CHAIN, the LinkedHashMap that takes over.
 * metadata keeps log2 of the bucket count in its low 5 bits and counts changes in steps of 32.
 */
public final class CompactMap extends AbstractMap {
    /**
     * A put that finds this many entries or more already in the target bucket switches the whole
     * map to a LinkedHashMap instead of inserting.
     */
    public static final int MAX_CHAIN = 9;
    public Object table;
    public int[] entries;
    public Object[] keys;
    public Object[] values;
    public int count;
    public int metadata;

    public final boolean needsAllocArrays() {
        return table == null;
    }

    public final Map delegateOrNull() {
        return table instanceof Map ? (Map) table : null;
    }

    public final int hashTableMask() {
        // With log2 3 in metadata, the mask is 7: eight bucket heads and seven entry slots. After
        // clear, log2 is 0 and so is the mask.
        return (1 << (metadata & 31)) - 1;
    }

    public final int[] entryArray() {
        return entries;
    }

    public final Object[] keyArray() {
        return keys;
    }

    public final Object[] valueArray() {
        return values;
    }

    /** The index of key's entry, or -1. */
    public final int indexOf(Object key) {
        if (!(table instanceof int[])) {
            return -1;
        }
        int mask = hashTableMask();
        int hash = CompactHashing.hash(key);
        // Next links are 1-based, so 0 ends the chain and next - 1 is the array index.
        for (int next = ((int[]) table)[hash & mask]; next != 0; next = entries[next - 1] & mask) {
            if ((entries[next - 1] & ~mask) == (hash & ~mask) && Checks.areEqual(key, keys[next - 1])) {
                return next - 1;
            }
        }
        return -1;
    }

    @Override
    public final Object get(Object key) {
        Map delegate = delegateOrNull();
        if (delegate != null) {
            return delegate.get(key);
        }
        int index = indexOf(key);
        return index == -1 ? null : values[index];
    }

    @Override
    public final Object put(Object key, Object value) {
        Map delegate = delegateOrNull();
        if (delegate != null) {
            return delegate.put(key, value);
        }
        int index = indexOf(key);
        if (index != -1) {
            Object old = values[index];
            values[index] = value;
            return old;
        }
        // The first put allocates at log2 3. Growth keeps count + 1 within the mask: with mask 7,
        // the eighth entry first rebuilds at log2 4, mask 15.
        if (needsAllocArrays()) {
            resize(3);
        } else if (count + 1 > hashTableMask()) {
            // 1-based entry indexes must fit under the mask.
            resize((metadata & 31) + 1);
        }
        int mask = hashTableMask();
        int hash = CompactHashing.hash(key);
        int[] heads = (int[]) table;
        int chain = 0;
        for (int next = heads[hash & mask]; next != 0; next = entries[next - 1] & mask) {
            chain++;
        }
        // chain counts only the entries already in the bucket, so the tenth key into one bucket
        // triggers the switch, and that key goes into the LinkedHashMap.
        if (chain >= MAX_CHAIN) {
            // LinkedHashMap(this) copies the pairs through entrySet while the arrays still hold
            // them, so the arrays may be dropped only afterwards.
            LinkedHashMap map = new LinkedHashMap(this);
            map.put(key, value);
            table = map;
            entries = null;
            keys = null;
            values = null;
            count = 0;
            metadata += 32;
            return null;
        }
        // put links the new entry in front of the old head, so it becomes the first entry of its
        // bucket.
        entries[count] = (hash & ~mask) | heads[hash & mask];
        keys[count] = key;
        values[count] = value;
        heads[hash & mask] = ++count;
        metadata += 32;
        return null;
    }

    /** Rebuilds the buckets with 2^log2 heads, room for 2^log2 - 1 entries. */
    private void resize(int log2) {
        int mask = (1 << log2) - 1;
        int[] heads = new int[mask + 1];
        entries = entries == null ? new int[mask] : Arrays.copyOf(entries, mask);
        keys = keys == null ? new Object[mask] : Arrays.copyOf(keys, mask);
        values = values == null ? new Object[mask] : Arrays.copyOf(values, mask);
        for (int i = 0; i < count; i++) {
            int hash = CompactHashing.hash(keys[i]);
            entries[i] = (hash & ~mask) | heads[hash & mask];
            heads[hash & mask] = i + 1;
        }
        table = heads;
        // Only the low 5 bits change; the change count above them is kept.
        metadata = (metadata & ~31) | log2;
    }

    @Override
    public final Object remove(Object key) {
        Map delegate = delegateOrNull();
        if (delegate != null) {
            return delegate.remove(key);
        }
        if (needsAllocArrays()) {
            return null;
        }
        int mask = hashTableMask();
        int index = CompactHashing.remove(key, null, mask, table, entries, keys, null);
        if (index == -1) {
            return null;
        }
        Object old = values[index];
        // moveLastEntry takes size() - 1 as the last slot, so it must run before count drops.
        moveLastEntry(index, mask);
        count--;
        metadata += 32;
        return old;
    }

    /** Moves the last entry into the unlinked slot dstIndex, relinking its bucket, and clears the last slot. */
    public final void moveLastEntry(int dstIndex, int mask) {
        int srcIndex = size() - 1;
        if (dstIndex < srcIndex) {
            keys[dstIndex] = keys[srcIndex];
            values[dstIndex] = values[srcIndex];
            entries[dstIndex] = entries[srcIndex];
            int[] heads = (int[]) table;
            int bucket = CompactHashing.hash(keys[dstIndex]) & mask;
            // The moved entry keeps its own next link; only the bucket head or predecessor that
            // pointed at srcIndex + 1 is repointed. For example, removing index 2 of 5 moves index
            // 4 to 2, so the link value 5 becomes 3.
            if (heads[bucket] == srcIndex + 1) {
                heads[bucket] = dstIndex + 1;
            } else {
                int index = heads[bucket] - 1;
                while ((entries[index] & mask) != srcIndex + 1) {
                    index = (entries[index] & mask) - 1;
                }
                entries[index] = (entries[index] & ~mask) | (dstIndex + 1);
            }
        }
        keys[srcIndex] = null;
        values[srcIndex] = null;
        entries[srcIndex] = 0;
    }

    @Override
    public final void clear() {
        table = null;
        entries = null;
        keys = null;
        values = null;
        count = 0;
        // This resets log2 to 0 and bumps the change count; with table null, the next put
        // allocates fresh arrays.
        metadata = (metadata & ~31) + 32;
    }

    @Override
    public final int size() {
        Map delegate = delegateOrNull();
        return delegate != null ? delegate.size() : count;
    }

    @Override
    public final Set entrySet() {
        return new MapEntrySetView(this);
    }
}
