/*
 * Immutable pair fixed at construction. Neither field is checked for null, and equality is by
 * identity.
 */
package app.core;

/** A wrapped object together with the source it wraps. */
public final class WrapperHandle {
    public final Wrappable wrapped;
    public final Object source;

    public WrapperHandle(Wrappable wrapped, Object source) {
        this.wrapped = wrapped;
        this.source = source;
    }
}
