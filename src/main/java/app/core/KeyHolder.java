/*
 * Overrides equals and hashCode; both throw a NullPointerException when called.
 */
package app.core;

public final class KeyHolder {
    @Override
    public final boolean equals(Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
