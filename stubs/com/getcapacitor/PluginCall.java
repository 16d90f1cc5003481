package com.getcapacitor;

/** Stand-in for Capacitor's PluginCall: a call from the page, answered once through resolve. */
public class PluginCall {
    public JSObject resolved;

    public void resolve(JSObject data) {
        this.resolved = data;
    }
}
