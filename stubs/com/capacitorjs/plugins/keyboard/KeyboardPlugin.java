// Stand-in for Capacitor's KeyboardPlugin (Capacitor is not served as a Maven package):
// hideOnUiThread is the UI-thread body of hide, which closes the soft keyboard.
package com.capacitorjs.plugins.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

public final class KeyboardPlugin {
    public final Activity activity;

    public KeyboardPlugin(Activity activity) {
        this.activity = activity;
    }

    public static void hideOnUiThread(KeyboardPlugin plugin, PluginCall call) {
        View focus = plugin.activity.getCurrentFocus();
        View view = focus != null ? focus : plugin.activity.getWindow().getDecorView();
        ((InputMethodManager) plugin.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
        call.resolve(new JSObject());
    }
}
