/*
 * Readers and writers share this one int by reference, with no synchronization.
 */
package app.core;

/** A mutable int shared between a view and its listeners (the page index of a viewer). */
public final class ShareRequest {
    public int value;
}
