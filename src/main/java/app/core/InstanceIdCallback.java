/*
 * A single-method callback, so a lambda can implement it.
 */
package app.core;

/** Gets the app instance id (null when none could be read). */
public interface InstanceIdCallback {
    void onResult(String appInstanceId);
}
