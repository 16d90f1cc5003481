/*
 * Single-method generic interface; the redacted result has the same type as the input.
 */
package app.core;

/** Gives a value with its sensitive fields removed. */
public interface RedactingAdapter<T> {
    T redact(T value);
}
