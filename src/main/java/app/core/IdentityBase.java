/*
 * Holds no state; its equals and hashCode overrides are its only members.
 */
package app.core;

public final class IdentityBase {
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        throw null;
    }
}
