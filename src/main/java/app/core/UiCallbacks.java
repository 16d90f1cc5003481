/*
 * enter compares the calling thread's Looper with the main one; a thread with no Looper gets null
 * and throws too.
 */
package app.core;

import android.os.Looper;

/** Checks for callbacks that touch views. */
public final class UiCallbacks {
    private UiCallbacks() {
    }

    /** Throws IllegalStateException unless called on the main (UI) thread. */
    public static void enter() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("view callback off the main thread");
        }
    }
}
