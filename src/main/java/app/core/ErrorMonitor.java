/*
 * Records error reports and starts the ANR watchdog. Each report is written as one JSON line to a
 * per-app file, either on the caller's thread or on a single daemon writer thread, and is then
 * passed to the current screen's errorSink. The watchdog is one daemon thread per process, built
 * from DispatchRunnable with a main-thread handler and the shared tick counter. setActive keeps a
 * count of active screens under lock and wakes any waiters when a screen becomes active. A rate
 * limiter with a one-minute window is held here for callers.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorletec.template.support.ActivitySupport;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * The app's error monitor: keeps error reports (one JSON object a line in files/error_reports.log)
 * and runs the ANR watchdog while at least one screen is active.
 */
public final class ErrorMonitor {
    public static final String REPORTS_FILE = "error_reports.log";
    /** Guards activeCount; the watchdog waits on it while no screen is active. */
    public static final Object lock = new Object();
    public static final AtomicInteger activeCount = new AtomicInteger();
    /**
     * Created once per class load, so every report in one process shares the same session id and
     * start time.
     */
    public static final JSONObject sessionInfo = info("id", UUID.randomUUID().toString(), "startedAt", System.currentTimeMillis());
    /**
     * The interval of 60,000 ms allows one report per key per minute.
     */
    public static final RateLimiter rateLimiter = new RateLimiter(60_000L);
    /** Moved on by the watchdog's probe (the screen's tick, ActivityListener kind 0). */
    public static final AtomicLong ticks = new AtomicLong();
    /** The screen started last: its errorSink gets each report, its tick is the watchdog's probe. */
    public static volatile ActivitySupport support;
    /**
     * One daemon thread runs queued writes in submission order and does not keep the process
     * alive.
     */
    private static final Executor writer = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "error-reports");
        thread.setDaemon(true);
        return thread;
    });
    private static Thread watchdog;

    private ErrorMonitor() {
    }

    /** Starts the ANR watchdog once per process. */
    public static synchronized void startWatchdog(Context context) {
        // Because the method is synchronized and checks for null, later calls reuse the running
        // thread. Passing the application context keeps the long-lived thread from holding on to a
        // screen.
        if (watchdog == null) {
            watchdog = new Thread(new DispatchRunnable(ticks, new Handler(Looper.getMainLooper()), context.getApplicationContext(), 1), "anr-watchdog");
            watchdog.setDaemon(true);
            watchdog.start();
        }
    }

    /** A screen became active (true) or stopped being active (false). */
    public static void setActive(boolean active) {
        synchronized (lock) {
            if (active) {
                activeCount.incrementAndGet();
                // Only activation calls notifyAll; a screen going inactive wakes no waiter.
                lock.notifyAll();
            } else {
                activeCount.decrementAndGet();
            }
        }
    }

    /** The app's package, version and the device's Android version. */
    public static JSONObject appInfo(Context context) {
        String version = null;
        try {
            // If the package lookup fails, version stays null, and put with a null value leaves
            // the version key out of the result.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        return info("package", context.getPackageName(), "version", version, "sdk", Build.VERSION.SDK_INT);
    }

    private static JSONObject info(Object... pairs) {
        JSONObject info = new JSONObject();
        // Arguments come in key, value order. Each key must be a String, and an odd count throws
        // at the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            try {
                // put throws JSONException for a non-finite number; that pair is skipped and the
                // rest are kept.
                info.put((String) pairs[i], pairs[i + 1]);
            } catch (org.json.JSONException ignored) {
            }
        }
        return info;
    }

    /**
     * Appends the report to the reports file and tells the page (support's errorSink); now writes
     * it on this thread, else on the writer thread.
     */
    public static void saveReport(Context context, ErrorReport report, boolean now) {
        Runnable write = () -> {
            // Locking on the REPORTS_FILE constant makes writes from the writer thread and from
            // callers passing now take turns, so lines never interleave.
            synchronized (REPORTS_FILE) {
                try (FileWriter out = new FileWriter(new File(context.getFilesDir(), REPORTS_FILE), true)) {
                    out.write(report.toJson().toString());
                    out.write('\n');
                    // The page hears of a report only after its line is written; a failed write
                    // skips the sink as well.
                    if (support != null) {
                        support.errorSink.invoke(report.toJson());
                    }
                } catch (IOException | org.json.JSONException e) {
                    Log.w("ErrorMonitor", "could not save an error report", e);
                }
            }
        };
        // With now set, the write finishes before this method returns; otherwise the method
        // returns at once and the write follows on the writer thread.
        if (now) {
            write.run();
        } else {
            writer.execute(write);
        }
    }

    /** Lets one report of a key through per interval. */
    public static final class RateLimiter {
        private final long intervalMs;
        private final Map<String, Long> lastReported = new HashMap<>();

        public RateLimiter(long intervalMs) {
            this.intervalMs = intervalMs;
        }

        public synchronized boolean shouldReport(long now, String key) {
            Long last = lastReported.get(key);
            // For example, with an interval of 60000 and a key last reported at 1000, a report at
            // 50000 is refused and one at 61000 passes.
            if (last != null && now - last < intervalMs) {
                return false;
            }
            // Only accepted reports update the stored time, so a refused report does not extend
            // the wait.
            lastReported.put(key, now);
            return true;
        }
    }
}
