// Stand-in for com.getcapacitor.PluginLoadException (Capacitor): the plugin could not be loaded.
package com.getcapacitor;

public class PluginLoadException extends Exception {
    public PluginLoadException(String message) {
        super(message);
    }
}
