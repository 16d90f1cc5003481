/*
 * Receives events through dispatch. handle is a default method that forwards Event objects to
 * dispatch.
 */
package app.core;

/** Handles dispatched events. */
public interface EventHandler {
    void dispatch(HandlerEvent event);

    /** The same dispatch, under the name event buses use. */
    default void handle(Event event) {
        dispatch(event);
    }
}
