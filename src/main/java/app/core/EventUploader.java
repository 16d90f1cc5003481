/*
 * Moves one route's stored events to its backend's sender. When the sender refuses the batch, the
 * events go back into the store and the retry scheduler gets the next attempt number.
 */
package app.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Uploads a route's stored events through the sender of its backend (a route with no sender keeps
 * them). A batch that the backend asks to retry goes back in front of the store, with its stored
 * times (so cleanUp still counts its age), and is scheduled as the next attempt.
 */
public final class EventUploader {
    public final Context context;
    public final EventStore eventStore;
    public final SyncGuard guard;
    public final RetryScheduler retryScheduler;
    public final Map<String, EventSender> senders;

    public EventUploader(Context context, EventStore eventStore, SyncGuard guard, RetryScheduler retryScheduler, Map<String, EventSender> senders) {
        this.context = context;
        this.eventStore = eventStore;
        this.guard = guard;
        this.retryScheduler = retryScheduler;
        this.senders = senders;
    }

    public final void upload(EventRoute route, int attempt) {
        EventSender sender = this.senders.get(route.backendName);
        // Without a sender the store is left untouched, so the events wait for a later upload or
        // for cleanUp.
        if (sender == null) {
            return;
        }
        List<EventStore.Stored> stored = this.eventStore.takeStored(route);
        List<Object> events = EventStore.events(stored);
        // An empty batch or a successful send ends here without restoring anything, so a success
        // leaves the events removed.
        if (events.isEmpty() || sender.send(events)) {
            return;
        }
        // Restoring the Stored items rather than the bare events keeps their original times. For
        // example, a failure on attempt 2 schedules attempt 3.
        this.eventStore.restore(route, stored);
        this.retryScheduler.schedule(route, attempt + 1);
    }
}
