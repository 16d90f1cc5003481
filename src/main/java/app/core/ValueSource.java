package app.core;

/** A source of values. */
public interface ValueSource {
    /** The mode a value and its items belong to. */
    interface Kind {
    }
}
