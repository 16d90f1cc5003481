package app.core;

/** A permission request's listener: callback is told whether every permission was granted. */
public final class Listeners {
    public Callback callback;

    public interface Callback {
        void e(boolean allGranted);
    }
}
