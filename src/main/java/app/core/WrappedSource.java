/*
 * One getter that returns the wrapped source as Object; callers cast it.
 */
package app.core;

/** A wrappable object that names the source it wraps. */
public interface WrappedSource {
    Object getSource();
}
