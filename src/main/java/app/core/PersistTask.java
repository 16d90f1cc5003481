/*
 * A SyncGuard critical section: execute persists the event for its route, then schedules an upload
 * for that route with 1, and always returns null.
 */
package app.core;

/** Stores one event for its route and schedules the route's first upload attempt. */
public final class PersistTask implements SyncGuard.CriticalSection {
    public final EventScheduler scheduler;
    public final EventRoute route;
    public final EventRecord event;

    public PersistTask(EventScheduler scheduler, EventRoute route, EventRecord event) {
        this.scheduler = scheduler;
        this.route = route;
        this.event = event;
    }

    @Override
    public Object execute() {
        // Persisting comes first, so the event is already in the store by the time its upload is
        // scheduled.
        scheduler.store.persist(route, event);
        scheduler.uploads.schedule(route, 1);
        return null;
    }
}
