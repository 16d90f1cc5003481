/*
 * Each default calls the other, so an implementation that overrides neither recurses until
 * StackOverflowError.
 */
package app.core;

/**
 * A source of values. Implementors override one of the two names; each default hands on to the
 * other.
 */
public interface ValueSource {
    default Object get() {
        return currentValue();
    }

    default Object currentValue() {
        return get();
    }

    /** The mode a value and its items belong to. */
    interface Kind {
    }
}
