package app.core;

/** Replies to the page that sent a web message (AndroidX JavaScriptReplyProxy under a short name). */
public interface wx0 {
    void postMessage(String message);
}
