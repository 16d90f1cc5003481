/*
 * A Handler bound to the given Looper that also carries a Context for code that receives messages
 * through it.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The shared Handler of PlatformBridge: runs on looper and keeps the application context. */
public final class MainThreadHandler extends Handler {
    public final Context context;

    public MainThreadHandler(Context context, Looper looper) {
        super(looper);
        this.context = context;
    }
}
