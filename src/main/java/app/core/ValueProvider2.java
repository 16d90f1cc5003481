/*
 * Declares a single-method interface whose get returns a ProvidedValue.
 */
package app.core;

public interface ValueProvider2 {
    ProvidedValue get();
}
