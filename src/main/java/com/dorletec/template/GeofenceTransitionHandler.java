/*
 * Turns a geofence or proximity-alert broadcast into one notification per geofence id. The
 * transition comes from the proximity entering flag when that extra is present, and from the
 * "transition" extra otherwise. A missing id list, or any transition other than enter or exit,
 * posts nothing. On Android 8.0 and later the notification channel is created before the first
 * post.
 */
package com.dorletec.template;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.core.UiString;

import com.webapp.pivoxora.tced.R;

/**
 * Tells the user of a geofence transition: the intent holds the transition ("transition": 1 enter,
 * 2 exit, 4 dwell; a proximity alert's entering flag gives 1 or 2) and the ids of the geofences it concerns ("geofence_ids"); entering and leaving
 * each post a notification, dwelling does not.
 */
public final class GeofenceTransitionHandler {
    public static final GeofenceTransitionHandler INSTANCE = new GeofenceTransitionHandler();
    public static final String CHANNEL = "appmint_geofence";

    private GeofenceTransitionHandler() {
    }

    public void handleTransition(Context context, Intent intent) {
        // A proximity alert gives true as 1 and false as 2; otherwise a missing "transition" extra
        // gives 0, which is dropped below.
        int transition = !intent.hasExtra(LocationManager.KEY_PROXIMITY_ENTERING) ? intent.getIntExtra("transition", 0)
                : intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false) ? 1 : 2;
        String[] ids = intent.getStringArrayExtra("geofence_ids");
        if (ids == null || (transition != 1 && transition != 2)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; checking first leaves an existing channel as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, UiString.GEOFENCE_CHANNEL.text(),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        for (String id : ids) {
            UiString text = transition == 1 ? UiString.GEOFENCE_ENTERED : UiString.GEOFENCE_EXITED;
            // The notification id comes from the hash of the geofence id, so a later transition
            // for the same geofence replaces the earlier notification; entering "home" and then
            // leaving it shows only the exit.
            manager.notify(("appmint_geofence:" + id).hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                    .setContentTitle(text.text(new Object[]{id}))
                    .setSmallIcon(R.drawable.ic_stat_push)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
