// Stand-in for Google UMP's UserMessagingPlatform (UMP is an AAR; consent forms are not rebuilt):
// the app's consent information, and a form that only shows when consent is required, which
// here has no form to show and is dismissed with an error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        // The context is ignored, and every caller shares one instance.
        return ConsentInformation.INSTANCE;
    }

    /** With consent required, answers that no form is available; otherwise dismisses at once. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        boolean required = ConsentInformation.INSTANCE.getConsentStatus() == ConsentInformation.REQUIRED;
        listener.onConsentFormDismissed(required ? new FormError(1, "No consent form is available") : null);
    }
}
