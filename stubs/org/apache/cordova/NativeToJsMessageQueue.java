// Stand-in for org.apache.cordova.NativeToJsMessageQueue (Cordova, not served as a plain jar):
// the native-to-JS messages waiting for the page, handed over by popAndEncode unless paused.
package org.apache.cordova;

import java.util.ArrayDeque;

public class NativeToJsMessageQueue {
    /** How messages reach the page; null while no bridge mode is active. */
    public abstract static class BridgeMode {
    }

    public BridgeMode activeBridgeMode;
    private final ArrayDeque<String> messages = new ArrayDeque<>();
    private boolean paused;

    /** Queues one encoded message for the page. */
    public synchronized void add(String message) {
        messages.add(message);
    }

    public synchronized void setPaused(boolean value) {
        paused = value;
    }

    /**
     * The queued messages, each as its length, a space and the message; null when none wait or no
     * bridge mode is active.
     */
    public synchronized String popAndEncode(boolean fromOnlineEvent) {
        if (activeBridgeMode == null || messages.isEmpty()) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        // Every waiting message goes out in one call, while Cordova's queue stops at a combined
        // payload cutoff and leaves the rest for the next poll.
        while (!messages.isEmpty()) {
            String message = messages.poll();
            out.append(message.length()).append(' ').append(message);
        }
        return out.toString();
    }

    /**
     * The queued messages as one script (each message is a statement), for the eval bridge; null
     * when none wait, the queue is paused or no bridge mode is active.
     */
    public synchronized String popAndEncodeAsJs() {
        if (paused || activeBridgeMode == null || messages.isEmpty()) {
            return null;
        }
        StringBuilder script = new StringBuilder();
        while (!messages.isEmpty()) {
            script.append(messages.poll()).append(';');
        }
        return script.toString();
    }
}
