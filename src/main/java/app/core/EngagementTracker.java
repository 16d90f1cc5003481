/*
 * Measures how long a screen was exposed and logs it as an "_e" event with the duration under
 * "_et". Both stored times start from SystemClock.elapsedRealtime, so callers must pass timestamps
 * on that clock. Each call updates the wall-clock last-engagement preference, drops exposures
 * under one second unless told otherwise, and restarts an hourly timer after each accepted call.
 */
package app.core;

import android.os.Bundle;
import android.os.SystemClock;

public final class EngagementTracker {
    public final MeasurementComponent app;
    public long lastExposureTime;
    public long lastRecordedTime;
    public final EngagementTimer timer;

    public EngagementTracker(MeasurementComponent app) {
        this.app = app;
        ServiceHost host = (ServiceHost) app.host;
        this.timer = new EngagementTimer(this, host, 1);
        this.lastRecordedTime = this.lastExposureTime = SystemClock.elapsedRealtime();
    }

    public final boolean recordEngagement(long timestamp, boolean ignoreMinimumDuration, boolean skipRecord) {
        MeasurementComponent component = this.app;
        component.verifyReady();
        component.verifyState();
        FeatureSupplier.instance.get();
        ServiceHost host = (ServiceHost) component.host;
        if (!host.config.getFlag(null, ServiceRegistry.engagementFlag) || host.isReady()) {
            LongPreference lastEngagement = component.preferences().lastEngagementTime;
            lastEngagement.set(System.currentTimeMillis());
        }
        // Example: lastExposureTime 10000 and timestamp 10600 give 600 ms, which returns false
        // unless ignoreMinimumDuration is set.
        long elapsedMillis = timestamp - this.lastExposureTime;
        if (!ignoreMinimumDuration && elapsedMillis < 1000L) {
            component.logger().verbose.record(elapsedMillis, "Screen exposed for less than 1000 ms. Event not sent. time");
            return false;
        }
        // When recording, the duration is measured from lastRecordedTime instead, which can span
        // several exposures; skipRecord keeps the exposure value and leaves lastRecordedTime as it
        // was.
        if (!skipRecord) {
            elapsedMillis = timestamp - this.lastRecordedTime;
            this.lastRecordedTime = timestamp;
        }
        component.logger().verbose.record(elapsedMillis, "Recording user engagement, ms");
        Bundle bundle = new Bundle();
        bundle.putLong("_et", elapsedMillis);
        boolean disabled = !host.config.isEnabled();
        BundleMerger.merge(component.screenTracker().currentScreen(disabled), bundle, true);
        if (!skipRecord) {
            component.events().logEvent("auto", "_e", bundle);
        }
        // The exposure start moves even when skipRecord is set, so the next call measures from
        // here.
        this.lastExposureTime = timestamp;
        // Restart the hourly engagement timer
        TimerBase timerBase = this.timer;
        timerBase.cancel();
        timerBase.schedule(3600000L);
        return true;
    }
}
