/*
 * Drives EngagementTracker and MeasurementComponent under Robolectric, with a ServiceHost that
 * posts work to the main looper. recordEngagement skips logging spans under a second. Otherwise it
 * logs an automatic _e event carrying the elapsed time and the current screen, and restarts an
 * hourly timer that logs again when the looper is advanced. A component counts as initialized on
 * the host only when doInitialize returns false, a second initialize of a counted component
 * throws, and a refused component cannot record engagement.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Measurement pieces: engagement time events and component initialization. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementEngagementTest {
    /**
     * failsToInitialize is returned as it is from doInitialize, so passing true makes the
     * component refuse.
     */
    static MeasurementComponent component(ServiceHost host, boolean failsToInitialize) {
        return new MeasurementComponent(host) {
            @Override
            public boolean doInitialize() {
                return failsToInitialize;
            }
        };
    }

    @Test
    public void engagementOfASecondOrMoreIsLoggedAndTheHourlyTimerRestarts() {
        ServiceHost host = new ServiceHost(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        MeasurementComponent component = component(host, false);
        component.initialize();
        EngagementTracker tracker = new EngagementTracker(component);
        long start = SystemClock.elapsedRealtime();

        // 900 ms is under a second, so nothing is logged, though the last engagement time is still
        // stored.
        assertFalse(tracker.recordEngagement(start + 900, false, false));
        assertTrue(host.events.logged.isEmpty());
        assertTrue(host.preferences.lastEngagementTime.get() > 0);

        // The screen set here is the one the event reports under _sn.
        host.screenTracker.current = new ScreenTracker.Screen("home", "Main", 7L);
        assertTrue(tracker.recordEngagement(start + 4000, false, false));
        EventLogger.Event event = host.events.logged.get(0);
        assertEquals("auto", event.origin);
        assertEquals("_e", event.name);
        assertEquals(4000L, event.params.getLong("_et"));
        assertEquals("home", event.params.getString("_sn"));

        // Only 200 ms after the last record, this call returns true yet logs nothing and keeps
        // lastRecordedTime at start + 4000.
        assertTrue(tracker.recordEngagement(start + 4200, true, true));
        assertEquals(1, host.events.logged.size());
        assertEquals(start + 4000, tracker.lastRecordedTime);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(2, host.events.logged.size());
        // The timer, restarted at clock time start, fires an hour later.
        assertEquals(3600000L - 4000L, host.events.logged.get(1).params.getLong("_et"));
    }

    @Test
    public void componentsCountAsInitializedOnlyWhenDoInitializeReturnsFalse() {
        ServiceHost host = new ServiceHost(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        MeasurementComponent ready = component(host, false);
        MeasurementComponent refused = component(host, true);
        // Each constructed component registers with the host, so the count is 2 before any
        // initialize.
        assertEquals(2, host.componentCount);
        ready.initialize();
        refused.initialize();
        assertFalse(host.isReady());
        assertThrows(IllegalStateException.class, refused::verifyReady);
        // The accepted component cannot be initialized twice.
        assertThrows(IllegalStateException.class, ready::initialize);
        // Retrying the refused component does not throw, and the initialized count stays 1.
        refused.initialize();
        assertEquals(1, host.initializedCount.get());
        assertThrows(IllegalStateException.class, () -> new EngagementTracker(refused).recordEngagement(0, true, false));
    }
}
