/*
 * Stands in for the activity's WebView and records every script passed to evaluateJavascript, so
 * that tests can search them afterwards. The constructor first reports the current page as
 * finished to the original WebView's client and drains the main looper, and only then swaps itself
 * into activity.webView. Scripts the app ran before the swap are therefore not recorded. find
 * checks once; await keeps idling the looper and polling until a script matches or the time runs
 * out, then throws an AssertionError listing every recorded script.
 */
package com.dorletec.template;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/** The launched app's page: its DorleTec bridge, and every script the app runs in it from now on. */
final class PageScripts extends WebView {
    /**
     * Scripts are kept in the order they ran, and lookups return the earliest match.
     */
    final List<String> scripts = new ArrayList<>();
    final WebViewActivity.Bridge bridge;

    /** The page has loaded (as the WebView reports it) before the app runs scripts here. */
    PageScripts(WebViewActivity activity) {
        super(activity);
        WebView loaded = activity.webView;
        bridge = StartTest.bridge(activity);
        // Calling onPageFinished on the original WebView's client with its last loaded URL stands
        // in for the page finishing its load; idling afterwards runs any work that call posted.
        shadowOf(loaded).getWebViewClient().onPageFinished(loaded, shadowOf(loaded).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        activity.webView = this;
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        scripts.add(script);
        super.evaluateJavascript(script, resultCallback);
    }

    /** The first script run (after the main looper ran) that contains all of parts. */
    String find(String... parts) {
        // With a timeout of 0, the do-while loop still runs its body once, so this is a single
        // check after idling.
        return await(0, parts);
    }

    /** The same, waiting up to timeoutMs for work off the main thread to send it. */
    String await(long timeoutMs, String... parts) {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            String script = first(parts);
            if (script != null) {
                return script;
            }
            // Yielding gives background threads a chance to post their script before the next idle
            // and check.
            Thread.yield();
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("no script with " + String.join(", ", parts) + " in " + scripts);
    }

    /**
     * Returns the earliest script that contains every part. With no parts it returns the first
     * script, and it returns null when nothing matches.
     */
    private String first(String... parts) {
        outer:
        for (String script : scripts) {
            for (String part : parts) {
                if (!script.contains(part)) {
                    continue outer;
                }
            }
            return script;
        }
        return null;
    }
}
