/*
 * Adapts WebViewActivity.sendResult to a two-argument function. invoke casts the first argument to
 * a String id and the second to a JSONObject, passes both on and returns Unit.INSTANCE. Both kind
 * branches do the same thing, so kind does not change the outcome.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

import kotlin.Unit;

import org.json.JSONObject;

public final class ResultCallback2 implements BinaryFunction {
    public final int kind;

    public final WebViewActivity activity;

    public ResultCallback2(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object id, Object data) {
        switch(this.kind) {
            case 0: {
                WebViewActivity webViewActivity = this.activity;
                // An argument of any other type fails here with ClassCastException.
                String resultId = (String) id;
                JSONObject result = (JSONObject) data;
                webViewActivity.sendResult(resultId, result);
                return Unit.INSTANCE;
            }

            default: {
                WebViewActivity webViewActivity1 = this.activity;
                String resultId1 = (String) id;
                JSONObject result1 = (JSONObject) data;
                webViewActivity1.sendResult(resultId1, result1);
                return Unit.INSTANCE;
            }
        }

    }
}
