/*
 * Creates a ServiceClient from the context with options named "mlkit:vision". It also keeps an
 * atomic last-event time, which starts at -1.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

public final class VisionClientHolder {
    public final ServiceClient client;
    public final AtomicLong lastEventTime = new AtomicLong(-1);

    public VisionClientHolder(Context context) {
        this.client = ServiceClients.create(context, new ClientOptions("mlkit:vision"));
    }
}
