/*
 * Walks the singly linked bucket chains that CompactMap keeps in int arrays. A key's spread hash
 * picks its bucket through its bits under mask. Its bits above mask are stored in each entry, so a
 * lookup can reject most other keys with one int compare before calling Checks.areEqual. remove
 * tracks the previous entry so it can splice a match out of either a head slot or a predecessor's
 * link.
 */
package app.core;

/**
 * Bucket chains of CompactMap. table holds each bucket's first entry (1-based, 0 for none); each
 * entry holds its key hash's bits above mask and, in the bits under mask, the next entry of its
 * bucket (1-based, 0 at the end).
 */
public final class CompactHashing {
    private CompactHashing() {
    }

    /** The key's hash with its high bits folded into the low ones that pick the bucket. */
    public static int hash(Object key) {
        int hash = key == null ? 0 : key.hashCode();
        // For example, 0x12345678 becomes 0x1234444C, which lands in bucket 4 under mask 7; a null
        // key hashes to 0.
        return hash ^ (hash >>> 16);
    }

    /**
     * Unlinks the entry of key from its bucket, if its value also equals value (values is null to
     * take any value). Returns the entry's index, or -1 when there is none.
     */
    public static int remove(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int hash = hash(key);
        int[] heads = (int[]) table;
        int bucket = hash & mask;
        int previous = -1;
        for (int next = heads[bucket]; next != 0; ) {
            int index = next - 1;
            int entry = entries[index];
            if ((entry & ~mask) == (hash & ~mask) && Checks.areEqual(key, keys[index])
                    && (values == null || Checks.areEqual(value, values[index]))) {
                if (previous == -1) {
                    heads[bucket] = entry & mask;
                } else {
                    entries[previous] = (entries[previous] & ~mask) | (entry & mask);
                }
                return index;
            }
            previous = index;
            next = entry & mask;
        }
        return -1;
    }
}
