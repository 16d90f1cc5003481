/*
 * Key type with no fields that overrides both equals and hashCode.
 */
package app.core;

public final class UnimplementedKey {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
