// Stand-in for com.getcapacitor.PluginCall (Capacitor, not served as a Maven package): one call of
// the page to a plugin, settled once through its result handler.
package com.getcapacitor;

public class PluginCall {
    /** Where a call's outcome goes: its data, or (data null) its error message. */
    public interface ResultHandler {
        void settle(String callbackId, JSObject data, String error);
    }

    public final String callbackId;
    public final ResultHandler handler;
    /** The call's arguments. */
    public final JSObject data;

    public PluginCall(String callbackId, ResultHandler handler) {
        this(callbackId, new JSObject(), handler);
    }

    public PluginCall(String callbackId, JSObject data, ResultHandler handler) {
        this.callbackId = callbackId;
        this.data = data;
        this.handler = handler;
    }

    /** The argument key as a string; null when missing. */
    public String getString(String key) {
        // Here optString turns a number such as 5 into the text 5, whereas Capacitor's PluginCall
        // gives null for any value that is not a string.
        return data.has(key) ? data.optString(key) : null;
    }

    public void resolve(JSObject data) {
        handler.settle(callbackId, data, null);
    }

    public void reject(String message) {
        handler.settle(callbackId, null, message);
    }

    /** Rejects with message; the error only explains it. */
    public void reject(String message, Exception error) {
        reject(message);
    }

    /** A kept-alive call may settle more than once (a listener); the bridge keeps it by id. */
    public boolean keepAlive;
    /** The code of the error the call was rejected with, if any. */
    public String errorCode;

    public boolean isKeptAlive() {
        return keepAlive;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void reject(String message, String code) {
        errorCode = code;
        reject(message);
    }

    public void reject(String message, String code, Exception error) {
        reject(message, code);
    }
}
