package app.core;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app's log file (files/app.log): one line a message, "time level/tag: message". */
public final class AppLog {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    /** The log file; null until init, and nothing is written before. */
    public static File file;

    private AppLog() {
    }

    public static synchronized void init(Context context) {
        file = new File(context.getFilesDir(), "app.log");
    }

    /** Appends one line for level ("E", "W", ...), with the error's stack when there is one. */
    public static synchronized void write(String level, String tag, String message, Throwable error) {
        if (file == null) {
            return;
        }
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(dateFormat.format(new Date()) + " " + level + "/" + tag + ": " + message + "\n");
            if (error != null) {
                out.write(Log.getStackTraceString(error) + "\n");
            }
        } catch (IOException ignored) {
        }
    }
}
