/*
 * Declares one method, get, which looks a value up by string key.
 */
package app.core;

/** A source of configuration values by key. */
public interface ConfigSource {
    Object get(String key);
}
