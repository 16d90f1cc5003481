/*
 * Generic one-argument function; RefAction implements it to store an index.
 */
package app.core;

/** A callback that takes one value and returns a result. */
public interface RenderCallback<T, R> {
    R invoke(T value);
}
