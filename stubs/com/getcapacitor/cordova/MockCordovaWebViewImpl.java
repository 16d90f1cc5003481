// Stand-in for Capacitor's MockCordovaWebViewImpl (Capacitor is not served as a Maven package): the
// Cordova view over Capacitor's WebView (h), and its eval bridge mode, which runs Cordova's queued
// messages in the WebView (a).
package com.getcapacitor.cordova;

import android.webkit.WebView;

import org.apache.cordova.NativeToJsMessageQueue;

public class MockCordovaWebViewImpl {
    public final WebView h;

    public MockCordovaWebViewImpl(WebView webView) {
        this.h = webView;
    }

    public static class CapacitorEvalBridgeMode extends NativeToJsMessageQueue.BridgeMode {
        public final WebView a;

        public CapacitorEvalBridgeMode(WebView webView) {
            this.a = webView;
        }
    }
}
