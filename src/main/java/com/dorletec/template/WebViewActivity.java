package com.dorletec.template;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;

import app.core.RequestContext;

/**
 * The launcher activity: a WebView that shows the configured site, or the bundled page when no
 * site is configured, and gives the page native features through the DorleTec bridge.
 */
public class WebViewActivity extends RequestContext {
    /** The origin at which the bundled assets are served to the WebView. */
    public static final String ASSETS_ORIGIN = "https://appassets.androidplatform.net";
    public static final String BUNDLED_PAGE = ASSETS_ORIGIN + "/assets/www/index.html";

    public AppConfig config;
    public WebView webView;
    public String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = AppConfig.load(this);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new AssetClient());
        webView.addJavascriptInterface(new Bridge(), "DorleTec");
        setContentView(webView);
        currentUrl = config.siteUrl.isEmpty() ? BUNDLED_PAGE : config.siteUrl;
        webView.loadUrl(currentUrl);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** Serves https://appassets.androidplatform.net/assets/... from the app's assets. */
    final class AssetClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            String prefix = ASSETS_ORIGIN + "/assets/";
            if (!url.startsWith(prefix)) {
                return null;
            }
            String path = request.getUrl().getPath().substring("/assets/".length());
            try {
                return new WebResourceResponse(mimeType(path), "UTF-8", getAssets().open(path));
            } catch (IOException e) {
                return new WebResourceResponse("text/plain", "UTF-8", 404, "Not Found", null, null);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            currentUrl = url;
        }
    }

    static String mimeType(String path) {
        String type = android.webkit.MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(android.webkit.MimeTypeMap.getFileExtensionFromUrl(path));
        return type != null ? type : "application/octet-stream";
    }

    /** The object the page reaches as window.DorleTec. */
    public final class Bridge {
    }
}
