/*
 * Wraps a map entry: the key passes through, the value is unwrapped from its ReadOnlyValue, and
 * the underlying map is never written through this entry.
 */
package app.core;

import java.util.Map;

/** A map entry whose value is a ReadOnlyValue: shows the value it holds and refuses setValue. */
public final class ReadOnlyEntry implements Map.Entry {
    public final Map.Entry entry;

    public ReadOnlyEntry(Map.Entry entry) {
        this.entry = entry;
    }

    @Override
    public Object getKey() {
        return this.entry.getKey();
    }

    @Override
    public Object getValue() {
        // Throws ClassCastException if the wrapped value is not a ReadOnlyValue.
        return ((ReadOnlyValue) this.entry.getValue()).value;
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }
}
