/*
 * Switches crash logging and stall reporting on and off for one WebViewActivity. start runs once
 * while running is false: it attaches the log, wraps whatever default uncaught-exception handler
 * was installed, hands this object to ErrorMonitor and starts and activates the watchdog. stop
 * only clears running and switches the monitor off; the wrapping handler stays installed.
 */
package com.dorletec.template.support;

import com.dorletec.template.WebViewActivity;

import app.core.ActivityCallback;
import app.core.ActivityListener;
import app.core.ErrorMonitor;
import app.core.LogFiles;

/**
 * The error monitor and the ANR watchdog of the screen: uncaught errors go to the app's log
 * (LogFiles, which the developer tools share), and while the screen is active ErrorMonitor's
 * watchdog reports main-thread stalls. errorSink tells the page of each report the monitor keeps;
 * tick is the probe the watchdog posts.
 */
public final class ActivitySupport {
    public final WebViewActivity activity;
    public final ActivityCallback errorSink;
    public final ActivityListener tick;
    /**
     * Volatile so that a start or stop made on one thread is visible to any other thread that
     * reads running.
     */
    public volatile boolean running;

    public ActivitySupport(WebViewActivity activity, ActivityCallback errorSink, ActivityListener tick) {
        this.activity = activity;
        this.errorSink = errorSink;
        this.tick = tick;
    }

    /** Attaches the log, installs the error monitor and starts the watchdog (once). */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        LogFiles.attach(activity);
        // The handler found here is kept so that after logging, the crash still reaches it; with
        // none, logging is all that happens.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            LogFiles.write("E", "ActivitySupport", "crash in " + thread.getName(), error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
        // Set before the watchdog starts and the monitor is switched on, so the monitor can reach
        // errorSink and tick from its first report.
        ErrorMonitor.support = this;
        ErrorMonitor.startWatchdog(activity);
        ErrorMonitor.setActive(true);
    }

    public void stop() {
        if (running) {
            running = false;
            ErrorMonitor.setActive(false);
        }
    }
}
