/*
 * Gives subclasses one-call access to the host's preferences, logger, screen tracker and event
 * logger. It also adds two guards: verifyReady checks initialization and verifyState checks the
 * calling thread.
 */
package app.core;

import android.os.Looper;

/** A measurement component that reaches the host's shared parts; it runs on the host's worker. */
public abstract class MeasurementComponent extends InitializableComponent {
    public MeasurementComponent(ServiceHost host) {
        super(host);
    }

    /** Throws unless this component has initialized. */
    public final void verifyReady() {
        checkInitialized();
    }

    /** Throws unless called on the host's worker thread. */
    public final void verifyState() {
        // A thread without a Looper gets null from myLooper, so it fails this check too.
        if (Looper.myLooper() != this.host.worker.getLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public final MeasurementPrefs preferences() {
        return this.host.preferences;
    }

    public final MeasurementLogger logger() {
        return this.host.logger;
    }

    public final ScreenTracker screenTracker() {
        return this.host.screenTracker;
    }

    public final EventLogger events() {
        return this.host.events;
    }
}
