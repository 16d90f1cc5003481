/*
 * Wraps a ServiceHost. Storage and logger come from the host through MeasurementComponent, while
 * each client owns its own identity store and dispatcher. service holds the connection while it is
 * up, and lastUsed holds the time of the last refreshConnection.
 */
package app.core;

import android.os.SystemClock;

/**
 * The app's connection to the measurement service: the service while connected, the stored
 * values and log it shares with its host, the app instance id it learned, and when it was last
 * used.
 */
public final class MeasurementClient extends MeasurementComponent {
    public AnalyticsService service;
    public long lastUsed;
    private final IdentityStore identity = new IdentityStore();
    private final Dispatcher dispatcher = new Dispatcher();

    public MeasurementClient(ServiceHost host) {
        super(host);
    }

    @Override
    public boolean doInitialize() {
        return false;
    }

    public MeasurementPrefs getStorage() {
        return preferences();
    }

    public MeasurementLogger getLogger() {
        return logger();
    }

    public IdentityStore getIdentityStore() {
        return identity;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    /** Marks the connection used now, so it stays open. */
    public void refreshConnection() {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so comparing lastUsed
        // with a later reading gives the real idle time.
        lastUsed = SystemClock.elapsedRealtime();
    }

    /** The app instance id the service gave. */
    public static final class IdentityStore {
        /**
         * volatile, so an id set on one thread is seen by readers on other threads.
         */
        public volatile String appInstanceId;

        public void setAppInstanceId(String id) {
            this.appInstanceId = id;
        }
    }

    /** Hands results to the callbacks that asked for them. */
    public static final class Dispatcher {
        public void deliverString(String value, InstanceIdCallback callback) {
            // Delivery is synchronous on the caller's thread, so the callback runs before
            // deliverString returns.
            callback.onResult(value);
        }
    }
}
