/*
 * Entry i sits at table[2i] and table[2i+1], so with size 3 the entries use slots 0 to 5.
 */
package app.core;

/** Keys and values packed into one array (key at 2i, value at 2i + 1), with the entry count. */
public final class PackedArrayMap {
    public final Object[] table;
    public final int size;

    public PackedArrayMap(Object[] table, int size) {
        this.table = table;
        this.size = size;
    }
}
