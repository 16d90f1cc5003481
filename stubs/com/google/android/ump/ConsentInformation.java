// Stand-in for Google UMP's ConsentInformation (UMP is an AAR; consent forms are not rebuilt).
// The status is UNKNOWN (0) until an update, which finds consent NOT_REQUIRED (1), as outside the
// regions that need a form; a test may set another status.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;

    static final ConsentInformation INSTANCE = new ConsentInformation();
    private volatile int status = UNKNOWN;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public int getConsentStatus() {
        return status;
    }

    /** Sets the status, as the user's answer or a region's rules would. */
    public void setConsentStatus(int status) {
        this.status = status;
    }

    /** Ads may be requested once consent is not required or has been given. */
    public boolean canRequestAds() {
        return status == NOT_REQUIRED || status == OBTAINED;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        // The activity and params are ignored and failure is never called, whereas UMP asks its
        // server and may report a failure.
        if (status == UNKNOWN) {
            status = NOT_REQUIRED;
        }
        success.onConsentInfoUpdateSuccess();
    }
}
