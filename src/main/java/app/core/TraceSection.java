/*
 * begin only opens a section; Trace.endSection must then be called on the same thread.
 */
package app.core;

import android.os.Trace;

/** Systrace sections; each begin is closed by Trace.endSection. */
public final class TraceSection {
    private TraceSection() {
    }

    public static void begin(String name) {
        Trace.beginSection(name);
    }
}
