/*
 * A final class with no fields whose only members override equals and hashCode.
 */
package app.core;

public final class UnsupportedEquality {

    @Override
    public final boolean equals(Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
