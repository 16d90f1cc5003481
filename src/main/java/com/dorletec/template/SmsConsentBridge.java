package com.dorletec.template;

import android.app.Activity;
import android.content.BroadcastReceiver;

import app.core.RenderCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's one-time-code request through the SMS User Consent prompt: one session per
 * activity, answering the page (the "appmint:otp" event) once per request.
 */
public final class SmsConsentBridge {
    private SmsConsentBridge() {
    }

    public static final class Session {
        public final Activity activity;
        public final RenderCallback callback;
        /** The request being answered; null once answered. */
        public String requestId;
        /** The SMS broadcast receiver registered for the request, if any. */
        public BroadcastReceiver receiver;

        public Session(Activity activity, RenderCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        /** Ends the request: unregisters its receiver and forgets the request id. */
        public void reset() {
            if (receiver != null) {
                try {
                    activity.unregisterReceiver(receiver);
                } catch (IllegalArgumentException alreadyGone) {
                    // Already unregistered.
                }
                receiver = null;
            }
            requestId = null;
        }

        /**
         * Answers request id with the SMS message, or with error. Bits of mask leave out an
         * argument: 2 the message, 4 the error. A session answers only its current request.
         */
        public static void finish(Session session, String id, String message, String error, int mask) {
            if ((mask & 2) != 0) {
                message = null;
            }
            if ((mask & 4) != 0) {
                error = null;
            }
            if (id == null || !id.equals(session.requestId)) {
                return;
            }
            session.reset();
            JSONObject detail = new JSONObject();
            try {
                detail.put("requestId", id);
                if (message != null) {
                    detail.put("message", message);
                } else {
                    detail.put("error", error == null ? "failed" : error);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            session.callback.invoke(detail);
        }
    }
}
