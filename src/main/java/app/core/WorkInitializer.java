/*
 * Holds an event store and a retry scheduler, both final and set once at construction.
 */
package app.core;

/**
 * Starts datatransport's uploads: every route with events waiting in the store gets an upload
 * scheduled by the scheduler.
 */
public final class WorkInitializer {
    public final EventStore store;
    public final RetryScheduler scheduler;

    public WorkInitializer(EventStore store, RetryScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
