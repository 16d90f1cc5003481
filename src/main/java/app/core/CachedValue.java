/*
 * Declares a single boolean query that implementers answer through b().
 */
package app.core;

/** A set of flag values. */
public interface CachedValue {
    boolean b();
}
