/*
 * Registers this device for push delivery. It waits for the Firebase Messaging token and reads the
 * stored user id from private preferences. When both are present, it posts them with the package
 * name as a JSON object to the relay's register endpoint. The outcome, or any failure, is only
 * logged.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import com.dorletec.template.PushNotifier;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Background work that needs only a context. Kind 14 registers the device's push token with the
 * push relay under the user id the page set (AppMint.setPushUser); without one it only makes
 * sure a token exists.
 */
public final class ContextTask implements Runnable {
    public final int kind;
    public final Context context;

    public ContextTask(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        if (kind != 14) {
            throw new IllegalArgumentException("no context task of kind " + kind);
        }
        try {
            // This blocks the running thread for up to 20 seconds; a timeout or a failed task ends
            // up in the catch below.
            String token = Tasks.await(FirebaseMessaging.getInstance().getToken(), 20, TimeUnit.SECONDS);
            // The empty default means an absent user id ends the task right after the token fetch.
            String user = context.getSharedPreferences("appmint_push", Context.MODE_PRIVATE).getString("user_id", "");
            if (token == null || user.isEmpty()) {
                return;
            }
            HttpURLConnection conn = PushNotifier.relayPost("/push/register");
            byte[] body = new JSONObject().put("package", context.getPackageName()).put("token", token)
                    .put("user", user).toString().getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            // getResponseCode waits for the relay's answer, so the request completes before the
            // disconnect.
            Log.i("AppMintPush", "push-register: relay answered " + conn.getResponseCode());
            conn.disconnect();
        } catch (Exception e) {
            Log.w("AppMintPush", "push-register failed: " + e.getClass().getSimpleName());
        }
    }
}
