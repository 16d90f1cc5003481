/*
 * A deferred value source; LazyProviderSet calls get once for each provider it resolves.
 */
package app.core;

/** Gives a value when asked, not before. */
public interface ItemProvider {
    Object get();
}
