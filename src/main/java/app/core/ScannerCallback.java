/*
 * Forwards a scanner result or error, given as a JSON object, to the page as a JavaScript event
 * through the activity.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

import org.json.JSONObject;

/** Kind 2: a code scanner result (or its error) to the page as appmint:scan. */
public final class ScannerCallback implements RenderCallback {
    public final int kind;
    public final WebViewActivity activity;

    public ScannerCallback(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // Only kind 2 exists here; any other kind throws.
        if (kind != 2) {
            throw new IllegalArgumentException("no scanner callback of kind " + kind);
        }
        // The value must be a JSONObject; its serialized text is what dispatchJsEvent hands to the
        // page under the event name and the handler name.
        activity.dispatchJsEvent("appmint:scan", "onAppMintScan", ((JSONObject) value).toString());
        return UnitValue.INSTANCE;
    }
}
