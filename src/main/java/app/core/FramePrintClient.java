/*
 * A WebViewClient that, when a page finishes loading, hands the WebView's print adapter to the
 * system print service under jobName.
 */
package app.core;

import android.content.Context;
import android.print.PrintManager;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorletec.template.WebViewActivity;

/** Prints a frame's page through the system print dialog once it has loaded. */
public final class FramePrintClient extends WebViewClient {
    public final WebViewActivity activity;
    public final String jobName;

    public FramePrintClient(WebViewActivity activity, String jobName) {
        this.activity = activity;
        this.jobName = jobName;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            // The print service comes from the activity, because printing needs an activity
            // context.
            PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
            // Null attributes let the print dialog start from its defaults. Each finished load
            // starts a separate job.
            printManager.print(jobName, view.createPrintDocumentAdapter(jobName), null);
        } catch (Exception e) {
            Log.e("WebViewActivity", "Frame print failed", e);
        }
    }
}
