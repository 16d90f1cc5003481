/*
 * Declares one callback, accept, through which a listener receives a Component.
 */
package app.core;

/** A listener that takes a Component. */
public interface ComponentConsumer {
    void accept(Component component);
}
