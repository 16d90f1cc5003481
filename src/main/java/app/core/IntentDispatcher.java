/*
 * A static fan-out point: code adds a Consumer to listeners, and dispatch calls each one in list
 * order with the same Intent.
 */
package app.core;

import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Hands intents that reach the app on to the parts listening for them. */
public final class IntentDispatcher {
    /**
     * Copy-on-write, so a listener added or removed during dispatch does not disturb the loop in
     * progress, which iterates a snapshot.
     */
    public static final CopyOnWriteArrayList<Consumer<Intent>> listeners = new CopyOnWriteArrayList<>();

    private IntentDispatcher() {
    }

    public static void dispatch(Intent intent) {
        for (Consumer<Intent> listener : listeners) {
            // A listener that throws stops delivery to the listeners after it.
            listener.accept(intent);
        }
    }
}
