/*
 * Builds the PendingIntent that delivers one place's transitions, and receives them. Each
 * broadcast goes, with its goAsync PendingResult, to DispatchTask2 kind 0 on a worker thread.
 */
package com.dorletec.template;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.DispatchTask2;

/** Takes a geofence transition broadcast and handles it off the main thread. */
public final class AppMintGeofenceReceiver extends BroadcastReceiver {
    /** The request code of the geofences' PendingIntent. */
    public static final int requestCode = 0x6e0f;

    /** The broadcast the system sends when the place id is entered or left (a proximity alert). */
    public static PendingIntent transitions(Context context, String id) {
        // The id goes into the data URI as well as the extra. PendingIntents are told apart by
        // data but not by extras, so with the shared request code each id still gets its own
        // PendingIntent.
        Intent intent = new Intent(context, AppMintGeofenceReceiver.class).setData(Uri.fromParts("geofence", id, null))
                .putExtra("geofence_ids", new String[]{id});
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent for the same id;
        // FLAG_MUTABLE lets the system fill in details when it fires.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // goAsync keeps the broadcast open past onReceive so the worker thread can finish the
        // work.
        new Thread(new DispatchTask2(context, intent, goAsync(), 0), "appmint-geofence").start();
    }
}
