/*
 * Runs as a SyncGuard critical section that hands the route to the owner's retry scheduler as the
 * next attempt.
 */
package app.core;

/** Schedules a route's upload for later, as the next attempt. */
public final class DeferredUploadTask implements SyncGuard.CriticalSection {
    public final EventUploader owner;
    public final EventRoute route;
    public final int attempt;

    public DeferredUploadTask(EventUploader owner, EventRoute route, int attempt) {
        this.owner = owner;
        this.route = route;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        // Attempt 2 is scheduled as attempt 3. execute returns null because it has no result to
        // give.
        this.owner.retryScheduler.schedule(this.route, this.attempt + 1);
        return null;
    }
}
