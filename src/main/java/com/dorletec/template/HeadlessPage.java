/*
 * Loads the app's start page in an off-screen WebView so that script can run against it. start
 * creates the WebView with JavaScript and DOM storage on, serves every request through
 * WebViewActivity.assetResponse, and loads the page config names. The first onPageFinished then
 * evaluates script and hands its result to ready.
 */
package com.dorletec.template;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.ReadyCallback;

/**
 * The app's page in a WebView that is never shown: once the page has loaded, script runs in it
 * and its result goes to ready. Made and started on the main thread.
 */
public final class HeadlessPage {
    public final Context context;
    public final AppConfig config;
    public final String task;
    public final String script;
    public final ReadyCallback ready;
    /**
     * Null until start, then kept here so the WebView stays referenced while the page loads.
     */
    public WebView webView;

    public HeadlessPage(Context context, AppConfig config, String task, String script, ReadyCallback ready) {
        this.context = context;
        this.config = config;
        this.task = task;
        this.script = script;
        this.ready = ready;
    }

    public void start() {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // onPageFinished can fire more than once, through redirects or later navigation; the
            // flag makes script run only on the first.
            private boolean ran;

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // When assetResponse returns null, the WebView loads the request itself.
                return WebViewActivity.assetResponse(context, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!ran) {
                    ran = true;
                    view.evaluateJavascript(script, ready);
                }
            }
        });
        webView.loadUrl(WebViewActivity.startPage(config));
    }
}
