// Stand-in for Play Services' GoogleApi under its renamed name (b): a is its settings type, and a.c
// the default settings.
package com.google.android.gms.common.api;

public final class b {
    private b() {
    }

    /** A client's settings. */
    public static final class a {
        public static final a c = new a();
    }
}
