/*
 * A base class whose protected constructor takes an int that it does not store.
 */
package app.core;

/** Base of the sequence function holders. */
public class SequenceSupport {
    protected SequenceSupport(int unused) {
    }
}
