/*
 * Callers must check the SDK level first, because older devices lack setStatusBarContrastEnforced.
 */
package app.core;

import android.view.Window;

/** Window calls of Android 10 and up. */
public final class ApiCalls {
    private ApiCalls() {
    }

    /** No scrim behind the status bar: its colour is drawn as set. */
    public static void configureWindow(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
