/*
 * answer is static and takes the responder as an argument. It drops messages from subframes or
 * with null data before calling the handler. It posts any reply back through the same proxy the
 * message came in on.
 */
package app.core;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;

/**
 * Answers the page's web messages: the handler turns a main-frame message's text into a reply
 * (null sends none); messages from other frames are ignored.
 */
public final class WebMessageResponder {
    public final RenderCallback<String, String> handler;

    public WebMessageResponder(RenderCallback<String, String> handler) {
        this.handler = handler;
    }

    public static void answer(WebMessageResponder listener, WebMessageCompat message, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
        if (!isMainFrame || message.getData() == null) {
            return;
        }
        String reply = listener.handler.invoke(message.getData());
        if (reply != null) {
            replyProxy.postMessage(reply);
        }
    }
}
