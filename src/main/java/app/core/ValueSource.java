package app.core;

/** A source of values. Implementors override one of the two names; each hands on to the other. */
public interface ValueSource {
    default Object currentValue() {
        return get();
    }

    default Object get() {
        return currentValue();
    }

    /** The mode a value and its items belong to. */
    interface Kind {
    }
}
