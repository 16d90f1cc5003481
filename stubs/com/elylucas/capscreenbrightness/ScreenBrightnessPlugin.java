// Stand-in for the Capacitor screen-brightness plugin (not served as a Maven package):
// applyBrightness sets the window's brightness and answers the call.
package com.elylucas.capscreenbrightness;

import android.app.Activity;
import android.view.WindowManager;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

public class ScreenBrightnessPlugin {
    /** Applies brightness (0 to 1; -1 follows the system) to activity's window, then resolves. */
    public static void applyBrightness(WindowManager.LayoutParams params, Float brightness, Activity activity, PluginCall call) {
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
        call.resolve(new JSObject());
    }
}
