/*
 * Bundles the two loaded icons so one object travels from the loading thread to
 * LauncherSetup.apply, which uses each only when it is non-null.
 */
package com.dorletec.template;

import android.graphics.Bitmap;

/** What the launcher setup loads. */
public final class LauncherModels {
    private LauncherModels() {
    }

    /** The app's launcher icon and the site's icon; either may be null (not configured, or not loaded). */
    public static final class Icons {
        public final Bitmap launcher;
        public final Bitmap site;

        public Icons(Bitmap launcher, Bitmap site) {
            this.launcher = launcher;
            this.site = site;
        }
    }
}
