/*
 * Measures durations in microseconds since boot and tracks the count, minimum and maximum of a
 * window of samples. A caller brackets work with start() and close(), or passes a duration to
 * record() directly. Every 50th sample triggers a stats report, and the window resets after 500
 * samples or after an idle second.
 */
package app.core;

import android.os.SystemClock;

import java.io.Closeable;
import java.util.HashMap;

public class JankTracker implements Closeable {
    public static final HashMap TRACKERS = new HashMap<>();
    public int count;
    public long startMicros;
    public long lastMicros;
    /**
     * The int extremes act as sentinels, so the first recorded value replaces both min and max.
     */
    public long min = 2147483647L;
    public long max = -2147483648L;

    public JankTracker(String name) {
    }

    public void start() {
        this.startMicros = SystemClock.elapsedRealtimeNanos() / 1000L;
    }

    public void record(long value) {
        long now = SystemClock.elapsedRealtimeNanos() / 1000L;
        long last = this.lastMicros;
        // Start a fresh window when no sample arrived for a second
        if (last != 0L && now - last >= 1000000L) {
            this.count = 0;
            this.startMicros = 0L;
            this.min = 2147483647L;
            this.max = -2147483648L;
        }
        this.lastMicros = now;
        this.count++;
        this.min = Math.min(this.min, value);
        this.max = Math.max(this.max, value);
        // The report at 500 fires before the reset below clears the window.
        if (this.count % 50 == 0) {
            StatsReporter.report();
        }
        if (this.count % 500 == 0) {
            this.count = 0;
            this.startMicros = 0L;
            this.min = 2147483647L;
            this.max = -2147483648L;
        }
    }

    public void recordSince(long startMicros) {
        record(SystemClock.elapsedRealtimeNanos() / 1000L - startMicros);
    }

    @Override
    public void close() {
        // A window reset clears startMicros. If a reset happens between start() and close(), close
        // throws the same IllegalStateException as a missing start().
        long start = this.startMicros;
        if (start == 0L) {
            throw new IllegalStateException("Did you forget to call start()?");
        }
        recordSince(start);
    }
}
