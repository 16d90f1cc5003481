/*
 * Mutable map entry ordered by its key and tied to a container that is checked before each value
 * change; equality and hashing follow the Map.Entry contract, so it equals any entry with an equal
 * key and value.
 */
package app.core;

import java.util.Map;

public final class KeyValueEntry implements Comparable, Map.Entry {
    public final EntryContainer container;
    public final Comparable key;
    public Object value;

    public KeyValueEntry(EntryContainer container, Comparable key, Object value) {
        this.container = container;
        this.key = key;
        this.value = value;
    }

    @Override
    public final int compareTo(Object obj) {
        // The cast rejects arguments that are not KeyValueEntry with ClassCastException, and a
        // null key here throws NullPointerException even though equals and hashCode accept null
        // keys.
        KeyValueEntry other = (KeyValueEntry) obj;
        return this.key.compareTo(other.key);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) obj;
                Object key = entry.getKey();
                Comparable comparable = this.key;
                if (comparable == null ? key == null : comparable.equals(key)) {
                    Object value = this.value;
                    Object value2 = entry.getValue();
                    if (value == null ? value2 == null : value.equals(value2)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Comparable comparable = this.key;
        int hashCode = comparable == null ? 0 : comparable.hashCode();
        Object value = this.value;
        // Key and value hashes are XORed, with null counting as 0, so a key hash of 5 and a value
        // hash of 3 give 6.
        return hashCode ^ (value != null ? value.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object newValue) {
        // The container is checked first, so if checkMutable throws, the old value stays in place.
        this.container.checkMutable();
        Object oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

    @Override
    public final String toString() {
        return StringBuilders.concat(String.valueOf(this.key), "=", String.valueOf(this.value));
    }
}
