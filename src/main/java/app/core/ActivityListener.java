/*
 * Runs one of two main-thread ticks, chosen by kind. Any other kind throws
 * IllegalArgumentException on run.
 */
package app.core;

import com.dorletec.template.CallbackCoordinator;
import com.dorletec.template.WebViewActivity;

/**
 * Timer ticks on the main thread: kind 0 the ANR watchdog's probe (moves ErrorMonitor.ticks on),
 * kind 3 the idle watch's (the user went idle).
 */
public final class ActivityListener implements Runnable {
    public final int kind;
    public final WebViewActivity activity;

    public ActivityListener(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The counter moves only when the main thread is free to run this tick;
                // incrementAndGet updates it atomically.
                ErrorMonitor.ticks.incrementAndGet();
                return;
            case 3:
                ((CallbackCoordinator) activity.callbackCoordinator.getValue()).markIdle(true);
                return;
            default:
                throw new IllegalArgumentException("no tick of kind " + kind);
        }
    }
}
