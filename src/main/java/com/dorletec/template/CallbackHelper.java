package com.dorletec.template;

import app.core.WebViewCallbacks;
import app.core.WebViewHandler;

/**
 * A helper of the activity that LazyProvider kind 12 makes, with what it hands on to: the sink
 * of intent-sender requests (WebViewCallbacks kind 1), the main-thread handler, and the page's
 * NDEF reading error (WebViewActionRunnable kind 4). Nothing makes that kind yet.
 */
public final class CallbackHelper {
    public final WebViewActivity activity;
    public final WebViewCallbacks requestSink;
    public final WebViewHandler handler;
    public final Runnable readingError;

    public CallbackHelper(WebViewActivity activity, WebViewCallbacks requestSink, WebViewHandler handler, Runnable readingError) {
        this.activity = activity;
        this.requestSink = requestSink;
        this.handler = handler;
        this.readingError = readingError;
    }
}
