/*
 * Builds a flag-set content URI from a package name. Uri.encode keeps the name as one path
 * segment, so "a/b" becomes "a%2Fb".
 */
package app.core;

import android.net.Uri;

/** Content URIs of flag sets. */
public final class FlagUris {
    private FlagUris() {
    }

    /** The URI of the flags of a package. */
    public static Uri forPackage(String packageName) {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}
