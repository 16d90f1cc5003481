/*
 * Handles each FCM data message in one of two ways, after first reporting it to PushStats as
 * received. If DialogPresenter holds a live activity, the message is shown in-app through
 * PushOverlay on that activity's UI thread, and nothing goes to the tray. Otherwise a
 * high-importance channel is created on first use, and a notification is posted whose tap
 * relaunches the app with the sendId and url as extras. opened later reads and strips that sendId,
 * so each intent reports the open only once.
 */
package com.dorletec.template;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.core.PushStats;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.webapp.pivoxora.tced.R;

import java.lang.ref.Reference;
import java.util.Map;

/**
 * The app's messaging service: FCM hands it each arriving push (what the relay sends: title, body,
 * url, image, data and the push's sendId), whose arrival goes to the push statistics. With the app
 * away the push is posted as a notification; its tap opens the app at the url (reported by opened).
 * With the app on screen the push overlay shows over the page; a button press is reported with
 * its index, and Open (0) opens the url.
 */
public final class PushMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        // Missing keys fall back to empty strings, so every later step sees non-null values; an
        // empty sendId is still reported.
        String sendId = data.getOrDefault("sendId", "");
        String url = data.getOrDefault("url", "");
        PushStats.reportEvent(this, sendId, "received", 0, 8);
        Reference<Activity> onScreen = DialogPresenter.currentActivity;
        // A cleared reference gives null and takes the notification path; the cast requires the
        // tracked activity to be a WebViewActivity.
        WebViewActivity activity = onScreen != null ? (WebViewActivity) onScreen.get() : null;
        if (activity != null) {
            activity.runOnUiThread(() -> PushOverlay.show(activity, data.getOrDefault("title", ""),
                    data.getOrDefault("body", ""), button -> {
                        PushStats.reportEvent(activity, sendId, "click", button, 16);
                        if (button == 0 && !url.isEmpty()) {
                            // Only Open (index 0) with a non-empty url navigates; the url travels
                            // under deep_link_url, the same extra the notification's launch intent
                            // carries.
                            activity.handleDeepLinkIntent(new Intent().putExtra("deep_link_url", url));
                        }
                    }));
            return;
        }
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Channels exist only from API 26; the channel is created on first use, named after the
        // app's label, and reused afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel("appmint_push") == null) {
            manager.createNotificationChannel(new NotificationChannel("appmint_push",
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_HIGH));
        }
        // SINGLE_TOP with CLEAR_TOP brings an existing instance of the launch activity forward
        // instead of stacking a new one.
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName())
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("push_send_id", sendId);
        if (!url.isEmpty()) {
            open.putExtra("deep_link_url", url);
        }
        // The notification id and the PendingIntent request code both come from the sendId. A
        // repeated sendId therefore replaces its earlier notification, and FLAG_UPDATE_CURRENT
        // puts the new extras into the reused PendingIntent.
        int id = ("appmint_push:" + sendId).hashCode();
        manager.notify(id, new NotificationCompat.Builder(this, "appmint_push")
                .setContentTitle(data.getOrDefault("title", ""))
                .setContentText(data.getOrDefault("body", ""))
                .setSmallIcon(R.drawable.ic_stat_push)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, id, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    /** A push notification's tap (the intent it opened the app with) is reported, once, as opened. */
    static void opened(Context context, Intent intent) {
        String sendId = intent.getStringExtra("push_send_id");
        if (sendId != null) {
            // The extra is removed before reporting, so a second call with the same intent does
            // nothing.
            intent.removeExtra("push_send_id");
            PushStats.reportEvent(context, sendId, "opened", 0, 24);
        }
    }
}
