/*
 * Runs one of several jobs on a WebViewActivity, selected by the task code. The jobs collect
 * opened files through page script, show or defer an app-open rewarded ad, re-apply the theme,
 * stop speech, auto-refresh, reveal loaded content, and retry after an error. Views and config
 * that are not yet initialized raise the uninitialized-property exception instead of being
 * skipped.
 */
package app.core;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.dorletec.template.AppConfig;
import com.dorletec.template.DialogTheme;
import com.dorletec.template.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewTasks implements Runnable {
    public final int task;
    public final WebViewActivity activity;

    public WebViewTasks(int task, WebViewActivity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.task) {
            case 0:
                WebView webView = this.activity.webView;
                if (webView != null) {
                    // The script checks for its hook before calling it, so pages without it do
                    // nothing. The null callback ignores the result.
                    webView.evaluateJavascript("if (window.AppMint && window.AppMint.__collectOpenedFiles) window.AppMint.__collectOpenedFiles();", null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
            case 1:
                WebViewActivity webViewActivity = this.activity;
                // If the ad is not loaded yet, a pending flag and request time are stored so the
                // ad can be shown once it loads.
                if (webViewActivity.appOpenRewardedAd != null) {
                    webViewActivity.showAppOpenRewardedAd();
                    return;
                }
                webViewActivity.appOpenRewardedPending = true;
                webViewActivity.appOpenRewardedRequestedAt = System.currentTimeMillis();
                Log.w("WebViewActivity", "App-open rewarded requested but ad not yet loaded; will show on load");
                return;
            case 2:
                WebViewActivity webViewActivity2 = this.activity;
                boolean customTheme = webViewActivity2.hasCustomTheme();
                boolean followSystem = webViewActivity2.followsSystemTheme();
                // The theme is re-applied from the system dark mode unless a custom theme is set
                // and does not follow the system.
                if (!customTheme || followSystem) {
                    webViewActivity2.applyTheme(DialogTheme.isDarkMode(webViewActivity2));
                    return;
                }
                return;
            case 3:
                WebViewActivity webViewActivity3 = this.activity;
                // The queue is cleared under its own lock before the engine is stopped. Any
                // exception from stop() is swallowed.
                synchronized (webViewActivity3.speechQueue) {
                    webViewActivity3.speechQueue.clear();
                }
                try {
                    TextToSpeech textToSpeech = webViewActivity3.textToSpeech;
                    if (textToSpeech != null) {
                        textToSpeech.stop();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 4:
                WebViewActivity webViewActivity4 = this.activity;
                AppConfig appConfig = webViewActivity4.config;
                if (appConfig == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("config");
                    throw null;
                } else if (appConfig.autoRefreshEnabled) {
                    webViewActivity4.refreshController().refresh();
                    return;
                } else {
                    return;
                }
            case 5:
                WebViewActivity webViewActivity5 = this.activity;
                View view = webViewActivity5.errorLayout;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorLayout");
                    throw null;
                } else if (view.getVisibility() != 0) {
                    View view2 = webViewActivity5.webView;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    } else if (view2.getVisibility() != 0) {
                        View view3 = webViewActivity5.webView;
                        if (view3 != null) {
                            view3.setVisibility(View.VISIBLE);
                            webViewActivity5.hideLoadingOverlay();
                            webViewActivity5.onContentShown();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                WebViewActivity webViewActivity6 = this.activity;
                // Manual retry: reset the retry count, hide the error layout,
                // mark retrying and reset navigation before reloading, in that order.
                webViewActivity6.retryCount = 0;
                // retryCount is already zeroed if errorLayout turns out to be uninitialized and
                // the exception below is thrown.
                View view4 = webViewActivity6.errorLayout;
                if (view4 != null) {
                    view4.setVisibility(View.GONE);
                    webViewActivity6.isRetrying = true;
                    WebViewActivity.resetNavigationState(webViewActivity6);
                    webViewActivity6.reloadCurrentPage();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("errorLayout");
                throw null;
        }
    }
}
