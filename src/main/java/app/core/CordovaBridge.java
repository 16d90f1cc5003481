/*
 * Entry point for JavaScript exec calls into Cordova plugins. jsExec checks the caller's token,
 * runs the plugin with the outgoing message queue paused, then returns the queued messages,
 * encoded, as the reply.
 */
package app.core;

import android.util.Log;

import org.apache.cordova.NativeToJsMessageQueue;
import org.apache.cordova.PluginManager;

public final class CordovaBridge {
    public NativeToJsMessageQueue messageQueue;
    public PluginManager pluginManager;
    /**
     * Once a failed check sets this to -1, no later token can match, because validation requires a
     * non-negative value.
     */
    public volatile int secretToken;

    public final String jsExec(int token, String service, String action, String callbackId, String arguments)
            throws IllegalAccessException {
        NativeToJsMessageQueue queue = this.messageQueue;
        if (!validateToken(token)) {
            // A null reply means the bridge has no active mode. Other outcomes return a string.
            return null;
        }
        if (arguments == null) {
            return "@Null arguments.";
        }
        // Pausing keeps messages produced during exec in the queue so popAndEncode can return them
        // in this reply. The finally block resumes the queue even when the plugin throws.
        queue.setPaused(true);
        try {
            this.pluginManager.exec(service, action, callbackId, arguments);
            return queue.popAndEncode(false);
        } catch (Throwable e) {
            e.printStackTrace();
            // A plugin failure yields an empty string, which the caller can tell apart from the
            // null of an inactive bridge.
            return "";
        } finally {
            queue.setPaused(false);
        }
    }

    public final boolean validateToken(int i) throws IllegalAccessException {
        if (this.messageQueue.activeBridgeMode == null) {
            return false;
        }
        if (this.secretToken >= 0 && i == this.secretToken) {
            return true;
        }
        Log.e("CordovaBridge", "Bridge access attempt with wrong secret token, possibly from malicious code. Disabling exec() bridge!");
        // Disabling comes before the throw, so this call and every later one fail even if the
        // exception is caught.
        this.secretToken = -1;
        throw new IllegalAccessException();
    }
}
