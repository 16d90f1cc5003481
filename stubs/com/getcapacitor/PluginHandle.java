// Stand-in for com.getcapacitor.PluginHandle (Capacitor, not served as a Maven package): one loaded
// plugin under its id; invoke calls the plugin's public method of that name that takes a call.
package com.getcapacitor;

import java.lang.reflect.Method;

public class PluginHandle {
    private final String id;
    private final Object instance;

    public PluginHandle(String id, Object instance) {
        this.id = id;
        this.instance = instance;
    }

    public String getId() {
        return id;
    }

    public Object getInstance() {
        return instance;
    }

    /** The method's own exception reaches the caller wrapped, as reflection wraps it. */
    public void invoke(String methodName, PluginCall call) throws PluginLoadException, InvalidPluginMethodException, ReflectiveOperationException {
        // Capacitor loads a plugin that is not yet loaded instead of throwing, and invokes only
        // methods marked @PluginMethod, not every public method taking a PluginCall.
        if (instance == null) {
            throw new PluginLoadException("Plugin " + id + " is not loaded");
        }
        for (Method method : instance.getClass().getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (method.getName().equals(methodName) && params.length == 1 && params[0] == PluginCall.class) {
                method.invoke(instance, call);
                return;
            }
        }
        throw new InvalidPluginMethodException("No method " + methodName + " found for plugin " + instance.getClass().getName());
    }
}
