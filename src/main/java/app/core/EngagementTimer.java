/*
 * A timer task built on the host's worker. When it fires, it records engagement up to the current
 * elapsed-realtime reading.
 */
package app.core;

import android.os.SystemClock;

/** The hourly engagement timer: when it fires, the engagement so far is recorded. */
public final class EngagementTimer extends TimerBase {
    public final EngagementTracker tracker;
    public final int kind;

    public EngagementTimer(EngagementTracker tracker, ServiceHost host, int kind) {
        super(host.worker);
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // elapsedRealtime keeps counting through deep sleep, so time spent asleep is part of the
        // recorded reading.
        this.tracker.recordEngagement(SystemClock.elapsedRealtime(), false, false);
    }
}
