/*
 * Appends timestamped lines to files/app.log once attach has run, mirrors every line to Logcat
 * even before then, and rolls the file to app.log.1 once it passes 256 KiB. write and attach share
 * the class lock, and shareLog reads the file reference under that lock before copying and sending
 * it.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log file (files/app.log): lines written through write (or DebugLog) once a context
 * has been attached, and shared as a text file from the developer tools.
 */
public final class LogFiles {
    /**
     * Locale.US keeps the digits fixed whatever the device language.
     */
    public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    /** Lines past this size start a new file; the old one is kept as app.log.1. */
    static final long MAX_BYTES = 256 * 1024;
    private static File file;

    private LogFiles() {
    }

    /** Makes later writes go to the app's log file. */
    public static synchronized void attach(Context context) {
        file = new File(context.getApplicationContext().getFilesDir(), "app.log");
    }

    /** Logs to Logcat and, once attached, appends "time level/tag: message" (and the trace). */
    public static synchronized void write(String level, String tag, String message, Throwable error) {
        // "E" maps to error, "W" to warning, and any other level, including null, to info.
        Log.println("E".equals(level) ? Log.ERROR : "W".equals(level) ? Log.WARN : Log.INFO, tag, message);
        if (file == null) {
            return;
        }
        // The size is checked before each write, so the file can pass MAX_BYTES by one entry
        // before rolling; for example, at 262,145 bytes the next line goes to a new file.
        if (file.length() > MAX_BYTES) {
            // file still names app.log, so the FileWriter below creates a new empty one.
            file.renameTo(new File(file.getPath() + ".1"));
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println(TIMESTAMP_FORMAT.format(new Date()) + " " + level + "/" + tag + ": " + message);
            if (error != null) {
                error.printStackTrace(out);
            }
        } catch (IOException e) {
            Log.w("LogFiles", "log not written: " + e.getMessage());
        }
    }

    /** Shares a copy of the log file (from the cache, which FileProvider serves) as text. */
    public static void shareLog(Context activity) throws IOException {
        // Attaching here sets file even when nothing attached earlier, so log is never null below.
        attach(activity);
        File log;
        synchronized (LogFiles.class) {
            log = file;
        }
        // If no line has been written yet there is no file, and that is reported as an IOException
        // for the caller.
        if (!log.exists()) {
            throw new IOException("the log is empty");
        }
        File copy = new File(activity.getCacheDir(), "app-log.txt");
        Files.copy(log.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The authority must match the FileProvider declared for this package, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", copy);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_SUBJECT, "App log " + TIMESTAMP_FORMAT.format(new Date()))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        new DispatchRunnable(activity, send, UiString.SHARE_VIA.text(), 6).run();
    }
}
