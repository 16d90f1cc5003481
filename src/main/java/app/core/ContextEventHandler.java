/*
 * Writes each event to Logcat at info level under the package name; String.valueOf turns a null
 * event into the text null.
 */
package app.core;

import android.content.Context;
import android.util.Log;

/** Logs each dispatched event under the app's package name. */
public final class ContextEventHandler implements EventHandler {
    public final Context context;
    public final HandlerConfig config;

    public ContextEventHandler(Context context, HandlerConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public final void dispatch(HandlerEvent event) {
        Log.i(context.getPackageName(), String.valueOf(event));
    }
}
