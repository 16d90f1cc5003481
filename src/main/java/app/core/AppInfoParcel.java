/*
 * A ParcelPayload carrying a package name and an app id, both stored as given with no checks.
 */
package app.core;

/** The app the measurement service answers for: its package and app id. */
public final class AppInfoParcel extends ParcelPayload {
    public final String packageName;
    public final String appId;

    public AppInfoParcel(String packageName, String appId) {
        this.packageName = packageName;
        this.appId = appId;
    }
}
