/*
 * Mutable holder for a plugin object, which can be replaced after construction.
 */
package app.core;

/** A reference to the plugin a receiver reports to. */
public final class PluginRef {
    public Object plugin;

    public PluginRef(Object plugin) {
        this.plugin = plugin;
    }
}
