/*
 * On run, kind 1 tells the CallbackCoordinator obtained through callbackCoordinator.getValue()
 * that the user is back. Any other kind throws IllegalArgumentException.
 */
package app.core;

import com.dorletec.template.CallbackCoordinator;
import com.dorletec.template.WebViewActivity;

/** Kind 1: the idle user touched the app again. */
public final class ActivityHandler implements Runnable {
    public final int kind;
    public final WebViewActivity activity;

    public ActivityHandler(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((CallbackCoordinator) activity.callbackCoordinator.getValue()).markIdle(false);
                return;
            default:
                throw new IllegalArgumentException("no handler of kind " + kind);
        }
    }
}
