/*
 * Guards picture-in-picture use by throwing UnsupportedOperationException below API 26.
 */
package app.core;

import android.os.Build;

/** Checks that picture-in-picture can be entered. */
public final class PipSupport {
    private PipSupport() {
    }

    /** Throws when this Android has no picture-in-picture (before 8.0). */
    public static void prepare() {
        // API 26 is Android 8.0 (O), where PictureInPictureParams first appeared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new UnsupportedOperationException("picture-in-picture needs Android 8.0");
        }
    }
}
