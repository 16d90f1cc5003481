/*
 * Mutable holder for one value whose equals and hashCode both throw a NullPointerException when
 * called.
 */
package app.core;

public class ValueHolder {
    public Object value;

    @Override
    public final boolean equals(Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
