// Stand-in for org.apache.cordova.PluginManager (Cordova, not served as a plain jar): runs a page
// call on the plugin registered for its service; a service none registers gets Cordova's
// class-not-found result for its callback id.
package org.apache.cordova;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    /** A plugin's entry point: runs action with the JSON arguments for the call callbackId. */
    public interface Plugin {
        void execute(String action, String rawArgs, String callbackId) throws Exception;
    }

    public final Map<String, Plugin> plugins = new HashMap<>();
    /** Where plugin results wait for the page. */
    private final NativeToJsMessageQueue queue;

    public PluginManager(NativeToJsMessageQueue queue) {
        this.queue = queue;
    }

    public void exec(String service, String action, String callbackId, String rawArgs) throws Exception {
        Plugin plugin = plugins.get(service);
        if (plugin == null) {
            // Cordova's result for an unknown service: failed, not kept, status 2, the text "Class not found".
            queue.add("F02 " + callbackId + " sClass not found");
            return;
        }
        // Exceptions propagate to the caller here, while Cordova's exec turns plugin exceptions
        // into error results for callbackId.
        plugin.execute(action, rawArgs, callbackId);
    }
}
