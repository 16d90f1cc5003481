/*
 * Passes an asynchronous product catalogue result back to the page: invoke gives the array and the
 * stored callback id to WebViewActivity.deliverProducts and returns null.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

import org.json.JSONArray;

/** Takes the product catalogue the page asked for under callbackId and hands it to the page. */
public final class CatalogCallback implements RenderCallback<JSONArray, Object> {
    public final WebViewActivity activity;
    public final String callbackId;
    public final int kind;

    public CatalogCallback(WebViewActivity activity, String callbackId, int kind) {
        this.activity = activity;
        this.callbackId = callbackId;
        this.kind = kind;
    }

    @Override
    public Object invoke(JSONArray products) {
        WebViewActivity.deliverProducts(activity, callbackId, products);
        return null;
    }
}
