/*
 * Builds a script and runs it in the activity's WebView. The script looks up a reply callback by
 * id, deletes it and calls it with the parsed JSON.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

/**
 * Runs a reply script in the activity's page (on the UI thread). Kind 0 resolves the page's
 * pending call: window.__appmintReplies[id] gets the parsed JSON result and is removed. Both
 * values come as JS string literals.
 */
public final class EvalJsTask implements Runnable {
    public final int kind;
    public final WebViewActivity activity;
    public final String idLiteral;
    public final String jsonLiteral;

    public EvalJsTask(int kind, WebViewActivity activity, String idLiteral, String jsonLiteral) {
        this.kind = kind;
        this.activity = activity;
        this.idLiteral = idLiteral;
        this.jsonLiteral = jsonLiteral;
    }

    @Override
    public void run() {
        // Returns without doing anything once the page's WebView is gone.
        if (activity.webView == null) {
            return;
        }
        // The callback is deleted before it is called, so a repeated reply for the same id finds
        // nothing. A missing registry or a non-function entry also does nothing, and no result
        // callback is passed.
        activity.webView.evaluateJavascript("(function(){var R=window.__appmintReplies,f=R&&R[" + idLiteral
                + "];if(typeof f==='function'){delete R[" + idLiteral + "];f(JSON.parse(" + jsonLiteral + "));}})();", null);
    }
}
