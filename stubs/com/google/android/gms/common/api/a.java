// Stand-in for Play Services' API type under its renamed name (a): d is its options type, and d.a
// the options of an API that takes none.
package com.google.android.gms.common.api;

public final class a {
    private a() {
    }

    /** An API's options. */
    public interface d {
        d a = new d() {
        };
    }
}
