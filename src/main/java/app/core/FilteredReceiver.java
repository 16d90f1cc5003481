/*
 * Registers itself on construction and forwards each received intent to owner.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/** A receiver registered for filter on context; each broadcast it gets goes to owner. */
public class FilteredReceiver extends BroadcastReceiver {
    public final ReceiverOwner owner;

    public FilteredReceiver(ReceiverOwner owner, IntentFilter filter, Context context) {
        // owner is set before registering, so a broadcast that arrives at once never sees it null.
        this.owner = owner;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is marked not exported, so broadcasts from other apps don't
            // reach it.
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.onBroadcastReceive(intent);
    }
}
