package app.core;

/** The WebView provider's factory under its other name (see WebViewProviderFactory). */
public interface WebViewFactoryInterface extends WebViewProviderFactory {
}
