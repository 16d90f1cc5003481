/*
 * Turns one SMS retriever broadcast into the answer for the OtpRequest it was built with.
 * onReceive checks in a fixed order: a consent prompt is launched, a timeout status answers with
 * an error, and anything else hands the message text to OtpRequest.respondWithMessage.
 */
package com.dorletec.template;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Waits for the SMS retriever's broadcast for one OTP request: the code (4 to 8 digits) of the
 * message answers the request; a timeout answers "timeout". A broadcast with the user-consent
 * prompt opens it, and the message the user allows comes back as the activity's result.
 */
public final class OtpBroadcastReceiver extends BroadcastReceiver {
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT";
    /** The retriever's status code of a wait that ended without a message. */
    public static final int STATUS_TIMEOUT = 15;

    public final WebApiPolyfills.OtpRequest request;

    public OtpBroadcastReceiver(WebApiPolyfills.OtpRequest request) {
        this.request = request;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = request.requestId;
        Bundle extras = intent.getExtras();
        // A request without an id, or a broadcast without extras, is ignored and nothing is
        // answered.
        if (id == null || extras == null) {
            return;
        }
        Intent consent = extras.getParcelable(EXTRA_CONSENT_INTENT);
        // Checked before the status, so a consent broadcast never reaches the timeout or message
        // branches; with an activity that is not a WebViewActivity it falls through to them.
        if (consent != null && request.activity instanceof WebViewActivity) {
            // The user's consent prompt; its result (the message) comes through ActivityResultHandler.
            ((WebViewActivity) request.activity).smsConsentLauncher.start(consent, null);
            return;
        }
        com.google.android.gms.common.api.Status status = extras.getParcelable(EXTRA_STATUS);
        if (status != null && status.statusCode == STATUS_TIMEOUT) {
            WebApiPolyfills.OtpRequest.respond(request, id, null, "timeout", 2);
            return;
        }
        // Every other status ends here, with the message extra or null when it is absent.
        WebApiPolyfills.OtpRequest.respondWithMessage(request, id, extras.getString(EXTRA_SMS_MESSAGE));
    }
}
