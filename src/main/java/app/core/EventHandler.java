package app.core;

/** Handles dispatched events. */
public interface EventHandler {
    void dispatch(HandlerEvent event);
}
