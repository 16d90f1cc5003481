/*
 * Holds the state of one native session the page drives: the id of the request it waits on, the
 * WebViewCallback replies go through, and an AutoCloseable it owns until release. release is the
 * one place that resource is closed.
 */
package com.dorletec.template;

import app.core.WebViewCallback;

/** The page's requests that a native session answers one at a time. */
public final class JsBridge {
    private JsBridge() {
    }

    /**
     * A native session the page talks to: the request it waits on, where replies go, and the
     * resource it holds until released.
     */
    public static final class Session {
        public String pendingRequestId;
        public final WebViewCallback callback;
        public AutoCloseable resource;

        public Session(WebViewCallback callback, AutoCloseable resource) {
            this.callback = callback;
            this.resource = resource;
        }

        /** Frees the session's resource; later releases do nothing. */
        public void release() {
            AutoCloseable held = resource;
            // Cleared before close, so a close that throws, or a second release, still leaves null
            // and does nothing more; the failure is only logged.
            resource = null;
            if (held != null) {
                try {
                    held.close();
                } catch (Exception e) {
                    android.util.Log.w("JsBridge", "session resource not closed: " + e.getMessage());
                }
            }
        }
    }
}
