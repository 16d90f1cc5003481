/*
 * invoke chooses by kind. Kind 1 turns a Boolean into a permission event payload, kinds 6 and 7
 * pass a JSON reply to the activity, and any other kind throws IllegalArgumentException. JSON
 * errors are rethrown unchecked as IllegalStateException.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers of the activity's features to the page: kind 1 the notification permission (a
 * Boolean, as appmint:push), kinds 6 and 7 a reply {replyId, result} to the page's waiting call.
 */
public final class WebViewActivityAction implements RenderCallback {
    public final int kind;
    public final WebViewActivity activity;

    public WebViewActivityAction(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            switch (kind) {
                case 1:
                    activity.dispatchJsEvent("appmint:push", "onAppMintPush", new JSONObject()
                            .put("permission", Boolean.TRUE.equals(value) ? "granted" : "denied").toString());
                    return UnitValue.INSTANCE;
                case 6:
                case 7: {
                    JSONObject reply = (JSONObject) value;
                    // value must be a JSONObject with a string replyId and an object result. A
                    // missing key throws JSONException, which is rethrown below.
                    activity.sendResult(reply.getString("replyId"), reply.getJSONObject("result"));
                    return UnitValue.INSTANCE;
                }
                default:
                    throw new IllegalArgumentException("no feature answer of kind " + kind);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
