// Stand-in for Play services' ApiException (an AAR): a failed Play services call and its status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(Status status) {
        // Drops the status message that Play services appends after the colon.
        super(status.statusCode + ": ");
        this.mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }

    public int getStatusCode() {
        return mStatus.statusCode;
    }
}
