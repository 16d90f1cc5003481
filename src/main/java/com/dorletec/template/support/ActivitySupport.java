package com.dorletec.template.support;

import android.content.Context;
import android.util.Log;

import com.dorletec.template.WebViewActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.ActivityCallback;
import app.core.ActivityListener;

/**
 * The error monitor and the ANR watchdog: uncaught errors and main-thread stalls of 5 s or more
 * go to the error log (files/appmint_errors.log, kept to its last 64 KB) and to the page through
 * errorSink; tick is the watchdog's probe on the main thread.
 */
public final class ActivitySupport {
    public static final String LOG = "appmint_errors.log";
    public static final long STALL_MILLIS = 5000L;

    public final WebViewActivity activity;
    public final ActivityCallback errorSink;
    public final ActivityListener tick;
    public volatile long lastTickAt;
    public volatile boolean running;

    public ActivitySupport(WebViewActivity activity, ActivityCallback errorSink, ActivityListener tick) {
        this.activity = activity;
        this.errorSink = errorSink;
        this.tick = tick;
    }

    /** Installs the error monitor and starts the watchdog thread (once). */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            StringWriter trace = new StringWriter();
            error.printStackTrace(new PrintWriter(trace));
            appendToLog(activity, "crash in " + thread.getName() + ": " + trace);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
        lastTickAt = System.currentTimeMillis();
        Thread watchdog = new Thread(this::watch, "anr-watchdog");
        watchdog.setDaemon(true);
        watchdog.start();
    }

    public void stop() {
        running = false;
    }

    /** The main thread answered the watchdog's probe. */
    public void tick() {
        lastTickAt = System.currentTimeMillis();
    }

    void watch() {
        while (running) {
            long asked = System.currentTimeMillis();
            activity.handler.post(tick);
            try {
                Thread.sleep(STALL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
            if (running && lastTickAt < asked) {
                try {
                    errorSink.invoke(new JSONObject().put("kind", "anr").put("ms", System.currentTimeMillis() - asked));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Adds a line to the error log, which the developer tools share. */
    public static synchronized void appendToLog(Context context, String line) {
        File file = new File(context.getFilesDir(), LOG);
        if (file.length() > 64 * 1024) {
            file.delete();
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (IOException e) {
            Log.w("ActivitySupport", "error log not written: " + e.getMessage());
        }
    }
}
