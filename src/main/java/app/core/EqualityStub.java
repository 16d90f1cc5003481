package app.core;

// Placeholder equals/hashCode that throw if called.
public final class EqualityStub {
    @Override
    public final boolean equals(Object other) {
        // throw null raises NullPointerException, so any equality or hashing use fails.
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
