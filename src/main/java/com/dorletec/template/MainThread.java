/*
 * One Handler on the main looper, created when the class loads and shared by every caller.
 */
package com.dorletec.template;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler. */
public final class MainThread {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}
