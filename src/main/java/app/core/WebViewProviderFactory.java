/*
 * An interface only, with no default methods. Implementors return support-library boundary
 * objects, and createWebView returns one for each WebView it is given.
 */
package app.core;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/** What AndroidX WebKit reaches in the WebView provider: its features, and its WebView, statics and converter. */
public interface WebViewProviderFactory {
    String[] getSupportedFeatures();

    WebViewProviderBoundaryInterface createWebView(WebView webView);

    String getProperty(String name, String defaultValue);

    StaticsBoundaryInterface getStatics();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
