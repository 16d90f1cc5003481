package app.core;

/**
 * Answers the page's web messages: the handler turns a main-frame message's text into a reply
 * (null sends none); messages from other frames are ignored.
 */
public final class s71 {
    public final RenderCallback<String, String> handler;

    public s71(RenderCallback<String, String> handler) {
        this.handler = handler;
    }

    public static void a(s71 listener, yh1 message, boolean isMainFrame, wx0 replyProxy) {
        if (!isMainFrame || message.data == null) {
            return;
        }
        String reply = listener.handler.invoke(message.data);
        if (reply != null) {
            replyProxy.postMessage(reply);
        }
    }
}
