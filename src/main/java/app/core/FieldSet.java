/*
 * Holds extension values in a HashMap keyed by descriptor. makeImmutable only sets a flag, and
 * clone gives an independent, modifiable copy.
 */
package app.core;

import java.util.HashMap;

/** The values of a message's extension fields, by descriptor. Frozen by makeImmutable(). */
public class FieldSet<T> implements Cloneable {
    public HashMap<T, Object> fields = new HashMap<>();
    public boolean immutable;

    public void makeImmutable() {
        this.immutable = true;
    }

    /** A modifiable copy. */
    @Override
    @SuppressWarnings("unchecked")
    public FieldSet<T> clone() {
        try {
            FieldSet<T> copy = (FieldSet<T>) super.clone();
            // Object.clone copies only the reference, so a new map keeps the copy's puts out of
            // the original. The values themselves are still shared.
            copy.fields = new HashMap<>(this.fields);
            copy.immutable = false;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
