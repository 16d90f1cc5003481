/*
 * Runnable whose kind picks the deferred action: kind 0 hands the delay to a timed component's
 * timer, and any other kind marks a status component with true and the delay, then asks its host's
 * service for state.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class DelayedAction implements Runnable {
    public final int kind;
    public final TaskTarget target;
    public final long delay;

    public DelayedAction(TaskTarget target, long delay, int kind) {
        this.kind = kind;
        this.target = target;
        this.delay = delay;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TimedComponent foreground = (TimedComponent) target;
                foreground.onTimer(delay);
                break;
            default:
                StatusComponent status = (StatusComponent) target;
                status.updateStatus(true, delay);
                ((ComponentHost) status.host).getService().requestState(new AtomicReference<>());
                break;
        }
    }
}
