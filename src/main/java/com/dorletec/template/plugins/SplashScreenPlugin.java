/*
 * Hides the splash screen when the page asks, then answers the call.
 */
package com.dorletec.template.plugins;

import com.dorletec.template.WebViewActivity;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

/** The page's SplashScreen plugin: a call hides the splash (on the UI thread) and resolves. */
public final class SplashScreenPlugin {
    private SplashScreenPlugin() {
    }

    public static void handleCall(WebViewActivity activity, PluginCall call) {
        // Resolving does not wait for the hide to run; it is only queued on the UI thread.
        activity.runOnUiThread(activity::hideSplash);
        call.resolve(new JSObject());
    }
}
