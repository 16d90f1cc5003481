// Stand-in for org.apache.cordova.PluginManager (Cordova, not served as a plain jar): runs a page
// call on the plugin registered for its service.
package org.apache.cordova;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    /** A plugin's entry point: runs action with the JSON arguments for the call callbackId. */
    public interface Plugin {
        void execute(String action, String rawArgs, String callbackId) throws Exception;
    }

    public final Map<String, Plugin> plugins = new HashMap<>();

    public void exec(String service, String action, String callbackId, String rawArgs) throws Exception {
        Plugin plugin = plugins.get(service);
        if (plugin == null) {
            throw new IllegalArgumentException("no Cordova plugin for service " + service);
        }
        plugin.execute(action, rawArgs, callbackId);
    }
}
