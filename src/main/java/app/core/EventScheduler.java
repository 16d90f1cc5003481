/*
 * Holds what scheduling needs: the senders by backend name, the event store, a sync guard and the
 * retry scheduler. All are given at construction and never reassigned, and the logger carries the
 * transport runtime scheduler's name.
 */
package app.core;

import java.util.Map;
import java.util.logging.Logger;

/**
 * Takes events for the transport backends: each is decorated by its backend, stored under the
 * scheduler's guard and its route's upload scheduled.
 */
public final class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime.EventScheduler");

    public final Map<String, EventSender> backends;
    public final EventStore store;
    public final SyncGuard guard;
    public final RetryScheduler uploads;

    public EventScheduler(Map<String, EventSender> backends, EventStore store, SyncGuard guard, RetryScheduler uploads) {
        this.backends = backends;
        this.store = store;
        this.guard = guard;
        this.uploads = uploads;
    }
}
