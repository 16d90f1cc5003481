package com.dorletec.template;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.DispatchTask2;

/** Takes a geofence transition broadcast and handles it off the main thread. */
public final class AppMintGeofenceReceiver extends BroadcastReceiver {
    /** The request code of the geofences' PendingIntent. */
    public static final int requestCode = 0x6e0f;

    @Override
    public void onReceive(Context context, Intent intent) {
        new Thread(new DispatchTask2(context, intent, goAsync(), 0), "appmint-geofence").start();
    }
}
