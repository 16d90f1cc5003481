/*
 * A single-method interface, so a lambda can serve as the owner.
 */
package app.core;

import android.content.Intent;

/** What a FilteredReceiver hands its broadcasts to. */
public interface ReceiverOwner {
    void onBroadcastReceive(Intent intent);
}
