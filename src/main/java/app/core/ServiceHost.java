/*
 * componentCount and initializedCount track readiness, and isReady compares the two. The config,
 * preferences, logger, screen tracker and event logger are made once per host and shared by its
 * components.
 */
package app.core;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The measurement service host: counts the components made for it and those initialized, and
 * holds the parts they share. Its components run on the worker handler's thread.
 */
public class ServiceHost {
    public int componentCount;
    /**
     * Atomic because components initialize on the worker thread while other threads may read the
     * count.
     */
    public final AtomicInteger initializedCount = new AtomicInteger();
    public final Handler worker;
    public final MeasurementConfig config = new MeasurementConfig();
    public final MeasurementPrefs preferences;
    public final MeasurementLogger logger = new MeasurementLogger();
    public final ScreenTracker screenTracker = new ScreenTracker();
    public final EventLogger events = new EventLogger();

    public ServiceHost(Context context, Handler worker) {
        this.worker = worker;
        // The measurement preferences are a private SharedPreferences file under a fixed name.
        this.preferences = new MeasurementPrefs(context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE));
    }

    /** True once every component made for this host has initialized. */
    public boolean isReady() {
        // With no components made, both counts are 0, so a new host already reads as ready.
        return this.initializedCount.get() == this.componentCount;
    }
}
