package app.core;

/** Takes the answer to a permission request. */
public interface Consumer2 {
    void onPermissionResult(Boolean granted);
}
