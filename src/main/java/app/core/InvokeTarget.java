/*
 * A single-method callback, usable as a lambda, that takes any Object.
 */
package app.core;

/** Something called with one value. */
public interface InvokeTarget {
    void invoke(Object value);
}
