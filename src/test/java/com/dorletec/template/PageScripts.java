package com.dorletec.template;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/** The launched app's page: its DorleTec bridge, and every script the app runs in it from now on. */
final class PageScripts extends WebView {
    final List<String> scripts = new ArrayList<>();
    final WebViewActivity.Bridge bridge;

    PageScripts(WebViewActivity activity) {
        super(activity);
        bridge = (WebViewActivity.Bridge) shadowOf(activity.webView).getJavascriptInterface("DorleTec");
        activity.webView = this;
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        scripts.add(script);
        super.evaluateJavascript(script, resultCallback);
    }

    /** The scripts run so far (after the main looper ran) that contain all of parts. */
    String find(String... parts) {
        shadowOf(Looper.getMainLooper()).idle();
        outer:
        for (String script : scripts) {
            for (String part : parts) {
                if (!script.contains(part)) {
                    continue outer;
                }
            }
            return script;
        }
        throw new AssertionError("no script with " + String.join(", ", parts) + " in " + scripts);
    }
}
