/*
 * Wraps registerReceiver so that each registration carries both a sender permission and the
 * exported flag.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Registers receivers of Play services broadcasts (Android 13 on): only holders of its SEND permission may send. */
public final class ReceiverCompat {
    private ReceiverCompat() {
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver, while the
        // permission limits who may send them; the null scheduler means onReceive runs on the main
        // thread.
        context.registerReceiver(receiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null,
                Context.RECEIVER_EXPORTED);
    }
}
