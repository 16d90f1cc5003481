/*
 * Builds an empty PackageInfoFlags. The class exists only from API 33, so callers must check the
 * SDK level first.
 */
package app.core;

import android.content.pm.PackageManager;

/** No package query flags, as the flags object of Android 13 and later. */
public final class PackageFlags {
    private PackageFlags() {
    }

    public static PackageManager.PackageInfoFlags defaultFlags() {
        return PackageManager.PackageInfoFlags.of(0);
    }
}
