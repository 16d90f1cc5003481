/*
 * value is neither volatile nor guarded, so reads from another thread need synchronization from
 * outside.
 */
package app.core;

/** A value that a lambda or another thread sets. */
public final class ValueRef<T> {
    public T value;
}
