// Stand-in for Capacitor's MockCordovaWebViewImpl (Capacitor is not served as a Maven package): the
// Cordova view over Capacitor's WebView (webView), and its eval bridge mode, which runs Cordova's
// queued messages in the WebView (webView).
package com.getcapacitor.cordova;

import android.webkit.WebView;

import org.apache.cordova.NativeToJsMessageQueue;

public class MockCordovaWebViewImpl {
    public final WebView webView;

    public MockCordovaWebViewImpl(WebView webView) {
        this.webView = webView;
    }

    public static class CapacitorEvalBridgeMode extends NativeToJsMessageQueue.BridgeMode {
        public final WebView webView;

        public CapacitorEvalBridgeMode(WebView webView) {
            this.webView = webView;
        }
    }
}
