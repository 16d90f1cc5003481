/*
 * One backend's sending contract. send reports success or asks for a later retry, and decorate may
 * rewrite an event, returning it unchanged by default.
 */
package app.core;

import java.util.List;

/** Sends a batch of events to one transport backend; false when it should be tried again later. */
public interface EventSender {
    boolean send(List<Object> events);

    /** The event as this backend sends it; unchanged unless the backend adds to it. */
    default EventRecord decorate(EventRecord event) {
        return event;
    }
}
