// Stand-in for com.getcapacitor.InvalidPluginMethodException (Capacitor): the plugin has no such method.
package com.getcapacitor;

public class InvalidPluginMethodException extends Exception {
    public InvalidPluginMethodException(String message) {
        super(message);
    }
}
