/*
 * Both equals and hashCode always throw NullPointerException when called.
 */
package app.core;

public final class EmptyValueHolder {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
