/*
 * Abstract base with one public, mutable int field set at construction.
 */
package app.core;

/** Holds a set of int flags. */
public abstract class FlagHolder {
    public int flags;

    public FlagHolder(int flags) {
        this.flags = flags;
    }
}
