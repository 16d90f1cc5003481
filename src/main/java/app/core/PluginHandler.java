/*
 * Handler bound to the looper passed in; work posted to it runs on that looper's thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

/** The thread plugin calls run on, so that a slow plugin does not hold up the page. */
public final class PluginHandler extends Handler {
    public PluginHandler(Looper looper) {
        super(looper);
    }
}
