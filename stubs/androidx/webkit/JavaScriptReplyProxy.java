// Stand-in for AndroidX WebKit's JavaScriptReplyProxy (an AAR): replies to the page that sent a
// web message.
package androidx.webkit;

public abstract class JavaScriptReplyProxy {
    public abstract void postMessage(String message);
}
