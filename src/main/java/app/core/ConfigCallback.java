/*
 * A single-method callback that hands over one ConfigHolder response.
 */
package app.core;

/** Takes a configuration response. */
public interface ConfigCallback {
    void onResult(ConfigHolder response);
}
