/*
 * Builds the reply for a push-token request. value must be a JSONObject holding replyId, and its
 * token decides whether the result reports success. Any kind other than 0 throws before the value
 * is read.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** Kind 0: the device's push token, as the reply {replyId, token} to the page's request. */
public final class WebViewActivityListener implements RenderCallback {
    public final int kind;
    public final WebViewActivity activity;

    public WebViewActivityListener(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        if (kind != 0) {
            throw new IllegalArgumentException("no listener of kind " + kind);
        }
        JSONObject reply = (JSONObject) value;
        try {
            // A missing or empty token both yield {ok:false, code:"not_registered"}; a non-empty
            // token yields {ok:true, token}.
            String token = reply.optString("token", "");
            activity.sendResult(reply.getString("replyId"), token.isEmpty()
                    ? new JSONObject().put("ok", false).put("code", "not_registered")
                    : new JSONObject().put("ok", true).put("token", token));
        } catch (JSONException e) {
            // A missing replyId surfaces here as IllegalStateException.
            throw new IllegalStateException(e);
        }
        return UnitValue.INSTANCE;
    }
}
