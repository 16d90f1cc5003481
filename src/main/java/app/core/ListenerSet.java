/*
 * A holder of Event, the callback that is applied to each listener in turn, with the listener
 * passed untyped.
 */
package app.core;

/** A set of listeners that events are sent to. */
public final class ListenerSet {
    private ListenerSet() {
    }

    /** An event, sent to one listener at a time. */
    public interface Event {
        void onEvent(Object listener);
    }
}
