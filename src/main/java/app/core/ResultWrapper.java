package app.core;

/** A result that wraps a value. */
public interface ResultWrapper<T> {
}
