/*
 * A concrete subclass of FilteredReceiver whose constructor passes its owner, intent filter and
 * context unchanged to the superclass.
 */
package app.core;

import android.content.Context;
import android.content.IntentFilter;

public final class ReceiverRegistration extends FilteredReceiver {
    public ReceiverRegistration(ReceiverOwner owner, IntentFilter filter, Context context) {
        super(owner, filter, context);
    }
}
