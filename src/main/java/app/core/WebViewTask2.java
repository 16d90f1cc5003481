/*
 * Runs one WebView action chosen by type: a page-load timeout check, calling
 * window.__appmintWebBluetoothEvent or window.__dispatchNDEFReading when the page defines them, or
 * handing the string to WebViewActivity.handleMessage.
 */
package app.core;

import android.util.Log;

import com.dorletec.template.WebViewActivity;

import org.json.JSONObject;

public final class WebViewTask2 implements Runnable {
    public final int type;
    public final WebViewActivity activity;
    public final String value;

    public WebViewTask2(WebViewActivity activity, String value, int type) {
        this.type = type;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                final WebViewActivity owner = this.activity;
                final String expectedUrl = this.value;
                // Cleared first so the activity drops this finished task whether or not an error
                // page follows.
                owner.loadTimeoutTask = null;
                // Gives up only if the page is still loading the same URL, no response has arrived
                // and progress is under 30 (say 25); a later navigation or progress of 30 leaves
                // the page alone.
                if (!owner.isFinishing() && owner.isLoading
                        && Checks.areEqual(owner.loadingUrl, expectedUrl)
                        && !owner.hasResponse
                        && owner.webView.getProgress() < 30) {
                    Log.w("WebViewActivity", "Page did not answer in 45s: " + StringHelpers.truncate(80, expectedUrl));
                    owner.webView.stopLoading();
                    owner.showErrorPage(false);
                }
                break;
            case 1:
                // value is inserted raw as the argument, so it must already be valid JavaScript,
                // such as JSON text.
                this.activity.webView.evaluateJavascript("if(window.__appmintWebBluetoothEvent)" +
                    "window.__appmintWebBluetoothEvent(" + this.value + ");", null);
                break;
            case 2:
                // JSONObject.quote turns value into a quoted, escaped string literal.
                this.activity.webView.evaluateJavascript("if(window.__dispatchNDEFReading) " +
                    "window.__dispatchNDEFReading(" + JSONObject.quote(this.value) + ");", null);
                break;
            default:
                WebViewActivity.handleMessage(this.activity, this.value);
                break;
        }
    }
}
