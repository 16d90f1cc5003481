package app.core;

/** Success and failure listeners of a task. */
public final class Listeners {
    private Listeners() {
    }

    public interface ValueListener {
        void onReceiveValue(Object value);
    }

    public interface ErrorListener {
        void onLocationError(Exception error);
    }
}
