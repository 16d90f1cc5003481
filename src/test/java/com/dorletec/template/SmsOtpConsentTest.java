/*
 * Runs the SMS consent flow twice on one activity. Each otpRequest waits for the retrieval
 * broadcast, whose consent intent the activity starts for a result. The result is posted to the
 * page as an appmint:otp event carrying the request id. The first round accepts and checks the
 * extracted code, the second cancels and checks the error, and afterwards no request id is left
 * pending.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11's SMS one-time code with the user's consent: the prompt's result reaches the page as appmint:otp. */
@RunWith(RobolectricTestRunner.class)
public class SmsOtpConsentTest {
    @Test
    public void theCodeOfTheMessageTheUserAllowsReachesThePage() {
        WebViewActivity activity = StartTest.launch();
        shadowOf(activity.getApplication()).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
        WebViewActivity.Bridge bridge = StartTest.bridge(activity);
        for (String id : new String[] {"o1", "o2"}) {
            bridge.otpRequest(id);
            shadowOf(Looper.getMainLooper()).idle();
            Intent prompt = new Intent("com.google.android.gms.auth.api.phone.USER_CONSENT");
            // Status 0 is the success status code, so the receiver goes on to start the consent
            // prompt carried in the extras.
            activity.sendBroadcast(new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                    .putExtra(OtpBroadcastReceiver.EXTRA_STATUS, new Status(0))
                    .putExtra(OtpBroadcastReceiver.EXTRA_CONSENT_INTENT, prompt));
            shadowOf(Looper.getMainLooper()).idle();
            // peek checks the started prompt without consuming it; the get below removes it, so
            // the next round sees only its own prompt.
            assertEquals(prompt.getAction(), shadowOf(activity).peekNextStartedActivityForResult().intent.getAction());
            Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
            if (id.equals("o1")) {
                // The page must receive the six digits 482913 taken from this message text.
                shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                        new Intent().putExtra(OtpBroadcastReceiver.EXTRA_SMS_MESSAGE, "Your code is 482913."));
            } else {
                shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
            }
            shadowOf(Looper.getMainLooper()).idle();
            String event = shadowOf(activity.webView).getLastEvaluatedJavascript();
            assertTrue(event, event.contains("appmint:otp") && event.contains("\"id\":\"" + id + "\"")
                    && event.contains(id.equals("o1") ? "\"code\":\"482913\"" : "\"error\":\"cancelled\""));
        }
        // A delivered code and a cancel must both clear the pending request id.
        assertNull(activity.smsConsent.getValue().requestId);
    }
}
