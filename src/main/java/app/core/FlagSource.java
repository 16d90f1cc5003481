package app.core;

/** A source of int flags. */
public interface FlagSource {
}
