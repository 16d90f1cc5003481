/*
 * A single-method supplier typed as Object, so callers must cast the result.
 */
package app.core;

/** Gives AdManager the page's WebView, or null while there is none. */
public interface WebViewSupplier {
    Object get();
}
