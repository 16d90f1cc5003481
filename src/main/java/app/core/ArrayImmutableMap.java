/*
 * Backs a small immutable map with one flat array, searched key by key.
 */
package app.core;

/**
 * Immutable map over entryCount keys and values stored flat in keysAndValues (key at 2i, value at
 * 2i + 1); get looks a key up in order. Null keys are never found.
 */
public final class ArrayImmutableMap extends ImmutableMapBase {
    public final transient Object[] keysAndValues;
    public final transient int entryCount;

    public ArrayImmutableMap(Object[] keysAndValues, int entryCount) {
        this.keysAndValues = keysAndValues;
        this.entryCount = entryCount;
    }

    /**
     * Entry i keeps its key in slot i + i, so with entryCount 2 the keys sit at 0 and 2 and the
     * values at 1 and 3. With a repeated key the first entry wins, and a missing key and a null
     * value both give null.
     */
    @Override
    public final Object get(Object key) {
        if (key != null) {
            for (int i = 0; i < entryCount; i++) {
                if (key.equals(keysAndValues[i + i])) {
                    return keysAndValues[i + i + 1];
                }
            }
        }
        return null;
    }

    @Override
    public final int size() {
        return entryCount;
    }
}
