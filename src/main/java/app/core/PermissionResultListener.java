/*
 * Takes the grant as a boxed Boolean, which may be null.
 */
package app.core;

/** Takes the answer to a permission request. */
public interface PermissionResultListener {
    void onPermissionResult(Boolean granted);
}
