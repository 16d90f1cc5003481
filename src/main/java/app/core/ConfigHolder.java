/*
 * Wraps a single Config in the final field value.
 */
package app.core;

public final class ConfigHolder {
    public final Config value;

    public ConfigHolder(Config config) {
        this.value = config;
    }
}
