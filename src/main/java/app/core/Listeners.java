/*
 * Holds one mutable Callback, which stays null until assigned, and declares three single-method
 * interfaces.
 */
package app.core;

/**
 * A permission request's listener: callback is told whether every permission was granted; and the
 * success and failure listeners of a task.
 */
public final class Listeners {
    public Callback callback;

    public interface Callback {
        void e(boolean allGranted);
    }

    public interface ValueListener {
        void onReceiveValue(Object value);
    }

    public interface ErrorListener {
        void onLocationError(Exception error);
    }
}
