package app.core;

/** A result stored under a key in an EntryStore. */
public interface ResultState {
}
