/*
 * Holds the WebOTP side of the page. An OtpRequest waits for an SMS, pulls the code out of the
 * text with a digit pattern, and sends one answer object to its sink. Every answer first stops the
 * wait through reset, so the request has to be set up again before the next code.
 */
package com.dorletec.template;

import android.app.Activity;
import android.content.BroadcastReceiver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.RenderCallback;

/** Native sides of web APIs the WebView lacks: the WebOTP (SMS one-time code) request. */
public final class WebApiPolyfills {
    private WebApiPolyfills() {
    }

    /**
     * The page's one-time-code request: the SMS broadcast receiver it waits with, and the sink its
     * answer {id, code} or {id, error} goes to.
     */
    public static final class OtpRequest {
        /**
         * Matches four to eight digits that do not touch other digits. In "Code 123456 expires" it
         * finds 123456. A ten-digit run such as a phone number gives no match, because the
         * lookarounds forbid taking part of a longer run.
         */
        private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,8})(?!\\d)");
        public final Activity activity;
        public final RenderCallback<JSONObject, Object> sink;
        public String requestId;
        public BroadcastReceiver receiver;

        public OtpRequest(Activity activity, RenderCallback<JSONObject, Object> sink) {
            this.activity = activity;
            this.sink = sink;
        }

        /** Stops waiting: the receiver is unregistered and the id forgotten. */
        public void reset() {
            if (receiver != null) {
                try {
                    activity.unregisterReceiver(receiver);
                } catch (IllegalArgumentException ignored) {
                    // Not registered any more.
                }
                // receiver and requestId are cleared even when unregistering failed, so a second
                // reset does nothing.
                receiver = null;
            }
            requestId = null;
        }

        /**
         * Answers request id with code, or with error; defaultsMask bit 1 set means no code. The
         * request stops waiting.
         */
        public static void respond(OtpRequest request, String id, String code, String error, int defaultsMask) {
            // respondWithMessage passes 2 exactly when no code was found. Any mask with that bit
            // set wins over a code that was given.
            if ((defaultsMask & 2) != 0) {
                code = null;
            }
            try {
                JSONObject answer = new JSONObject().put("id", id);
                if (code != null) {
                    answer.put("code", code);
                } else {
                    answer.put("error", error);
                }
                // The wait stops before the sink hears the answer. A sink that starts a new
                // request at once therefore keeps its new receiver, instead of having it torn down
                // by this reset afterwards.
                request.reset();
                request.sink.invoke(answer);
            } catch (JSONException e) {
                // put with a string key and a string value is not expected to fail, so a
                // JSONException is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }

        /** Answers request id with the code (4 to 8 digits) of an SMS message, or "no-code". */
        public static void respondWithMessage(OtpRequest request, String id, String message) {
            // A null message is matched as empty text and so answers no-code; only the first match
            // is used.
            Matcher matcher = CODE.matcher(message == null ? "" : message);
            if (matcher.find()) {
                respond(request, id, matcher.group(1), null, 0);
            } else {
                respond(request, id, null, "no-code", 2);
            }
        }
    }
}
