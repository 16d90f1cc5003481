package app.core;

/** An event dispatched to EventHandlers. */
public interface HandlerEvent {
}
