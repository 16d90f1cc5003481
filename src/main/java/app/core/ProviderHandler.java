/*
 * Single-method callback, usable as a lambda, handed the resolved ValueProvider.
 */
package app.core;

/** Told once a deferred provider gets its value provider. */
public interface ProviderHandler {
    void handle(ValueProvider provider);
}
