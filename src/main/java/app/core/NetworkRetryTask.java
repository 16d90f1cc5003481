/*
 * Runs one upload attempt for a route. It first runs a store task under the guard, then uploads at
 * once if a network is connected, and otherwise records a deferred upload under the guard. A
 * GuardException reschedules the route with the attempt number raised by one. onFinish runs in
 * every case.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

public final class NetworkRetryTask implements Runnable {
    public final EventUploader owner;
    public final EventRoute callback;
    public final int attempt;
    public final Runnable onFinish;
    public NetworkRetryTask(EventUploader owner, EventRoute callback, int attempt, Runnable onFinish) {
        this.owner = owner;
        this.callback = callback;
        this.attempt = attempt;
        this.onFinish = onFinish;
    }
    @Override public final void run() {
        EventRoute route = this.callback;
        int attempt = this.attempt;
        Runnable onFinish = this.onFinish;
        EventUploader owner = this.owner;
        SyncGuard guard = owner.guard;
        try {
            EventStore eventStore = owner.eventStore;
            Objects.requireNonNull(eventStore);
            // MethodRefTask 19 runs on the event store inside the guard before the network is
            // checked.
            guard.runCritical(new MethodRefTask(19, eventStore));
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) owner.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A null active network counts as offline and leads to the deferred-upload branch.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                owner.upload(route, attempt);
            } else {
                guard.runCritical(new DeferredUploadTask(owner, route, attempt));
            }
        } catch (GuardException e) {
            // Only GuardException triggers a retry, for example attempt 2 becomes 3. Other
            // exceptions propagate after onFinish has run.
            owner.retryScheduler.schedule(route, attempt + 1);
        } finally {
            onFinish.run();
        }
    }
}
