/*
 * Starts push and answers the page's token requests. start() first asks register for the relay
 * registration. On Android 13 and later it then posts WebViewActionRunnable2 kind 2 to the
 * activity's handler 1.5 seconds afterwards. requestToken waits for the messaging token on its own
 * thread and sends tokenListener a {replyId, token} object. The token is empty when the wait
 * fails.
 */
package com.dorletec.template;

import android.os.Build;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.ReceiverFunction;
import app.core.Tasks;
import app.core.WebViewActionRunnable2;
import app.core.WebViewActivityAction;
import app.core.WebViewActivityListener;

/**
 * Push on the device: registration with the relay (register, WebViewActionSupplier kind 4), the
 * notification permission (its answer goes to permissionAnswer), and the push token the page
 * may ask for (tokenListener).
 */
public final class ActionFeature {
    public final WebViewActivity activity;
    public final ReceiverFunction register;
    public final WebViewActivityListener tokenListener;
    public final WebViewActivityAction permissionAnswer;

    public ActionFeature(WebViewActivity activity, ReceiverFunction register, WebViewActivityListener tokenListener,
            WebViewActivityAction permissionAnswer) {
        this.activity = activity;
        this.register = register;
        this.tokenListener = tokenListener;
        this.permissionAnswer = permissionAnswer;
    }

    /** Registers for push and, from Android 13, asks for the notification permission. */
    public void start() {
        register.provide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Below TIRAMISU nothing is posted. The delayed runnable runs on the activity's
            // handler after start() has returned.
            activity.handler.postDelayed(new WebViewActionRunnable2(2, activity), 1500L);
        }
    }

    /** The push token, to the page's waiting call replyId (off the UI thread: the token may take a while). */
    public void requestToken(String replyId) {
        new Thread(() -> {
            String token;
            try {
                // The wait is bounded at 20 seconds, and any exception from it becomes an empty
                // token, so the page's replyId still gets an answer.
                token = Tasks.await(FirebaseMessaging.getInstance().getToken(), 20, TimeUnit.SECONDS);
            } catch (Exception e) {
                token = "";
            }
            try {
                // The listener runs on the push-token thread, not the UI thread, so any WebView
                // work it does has to be handed off.
                tokenListener.invoke(new JSONObject().put("replyId", replyId).put("token", token));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }, "push-token").start();
    }
}
