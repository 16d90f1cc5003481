/*
 * Forwards to the PackageInfoFlags overload of getPackageInfo, which exists only from API 33; an
 * unknown package name throws NameNotFoundException.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** PackageManager.getPackageInfo with the flags object of Android 13 and later. */
public final class PackageQueries {
    private PackageQueries() {
    }

    public static PackageInfo getPackageInfo(PackageManager pm, String packageName, PackageManager.PackageInfoFlags flags)
            throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, flags);
    }
}
