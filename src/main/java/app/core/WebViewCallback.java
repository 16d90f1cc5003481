/*
 * Routes a value to the activity according to kind. JSON details for kinds 0, 2, 3 and 4 are sent
 * to the page as named events. Kinds 1 and 5 hand their value to a task on the UI thread. Any
 * other kind treats the value as a product id whose purchase is marked pending. Every branch
 * returns Unit.INSTANCE.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

import kotlin.Unit;

import org.json.JSONObject;

public final class WebViewCallback implements RenderCallback {
    public final int kind;
    public final WebViewActivity activity;

    public WebViewCallback(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // Each event branch passes the serialized detail, an event name and a handler name
                // to dispatchJsEvent. Only the names differ between kinds 0, 2, 3 and 4.
                JSONObject detail = (JSONObject) obj;
                String detailJson = detail.toString();
                this.activity.dispatchJsEvent("appmint:otp", "onAppMintOtp", detailJson);
                return Unit.INSTANCE;
            }
            case 1: {
                JSONObject json = (JSONObject) obj;
                this.activity.runOnUiThread(new JsonUiTask(this.activity, json, 0));
                return Unit.INSTANCE;
            }
            case 2: {
                JSONObject detail = (JSONObject) obj;
                String detailJson = detail.toString();
                this.activity.dispatchJsEvent("appmint:sr", "onAppMintSpeech", detailJson);
                return Unit.INSTANCE;
            }
            case 3: {
                JSONObject detail = (JSONObject) obj;
                String detailJson = detail.toString();
                this.activity.dispatchJsEvent("appmint:fs", "onAppMintFs", detailJson);
                return Unit.INSTANCE;
            }
            case 4: {
                JSONObject detail = (JSONObject) obj;
                String detailJson = detail.toString();
                this.activity.dispatchJsEvent("appmint:ocr-model", "onAppMintOcrModel", detailJson);
                return Unit.INSTANCE;
            }
            case 5: {
                // The argument must be a non-null Integer; null fails on unboxing.
                int intValue = (Integer) obj;
                this.activity.runOnUiThread(new IntUiTask(this.activity, intValue, 0));
                return Unit.INSTANCE;
            }
            default: {
                String productId = (String) obj;
                // runOnUiThread runs the task at once when already on the UI thread and otherwise
                // queues it. updatePurchaseState is always called directly on the current thread.
                this.activity.runOnUiThread(new ActivityUiTask(0, this.activity));
                this.activity.updatePurchaseState(productId, "pending");
                return Unit.INSTANCE;
            }
        }
    }
}
