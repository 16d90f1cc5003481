package app.core;

import com.google.android.gms.common.api.Status;

/** A failed Play services call (ApiException under a short name): r is its status. */
public class h6 extends Exception {
    public final Status r;

    public h6(Status status) {
        super(status.statusCode + ": ");
        this.r = status;
    }
}
