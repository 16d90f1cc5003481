package app.core;

/**
 * Starts datatransport's uploads (WorkInitializer under a short name): every route with events
 * waiting in the store (b) gets an upload scheduled (c).
 */
public final class mm2 {
    public final EventStore b;
    public final RetryScheduler c;

    public mm2(EventStore store, RetryScheduler scheduler) {
        this.b = store;
        this.c = scheduler;
    }
}
