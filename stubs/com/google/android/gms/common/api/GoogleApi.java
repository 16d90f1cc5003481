// Stand-in for Play Services' GoogleApi (Play Services is not rebuilt here): only its client
// settings type, and the default settings.
package com.google.android.gms.common.api;

public final class GoogleApi {
    private GoogleApi() {
    }

    /** A client's settings. */
    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }
}
