package app.core;

/**
 * Receives an activity's result (a g2, which is an ActivityResultData). Implementors override one
 * of the two names; each default hands on to the other.
 */
public interface ResultListener {
    default void onResult(Object result) {
        deliverResult((g2) result);
    }

    default void deliverResult(g2 result) {
        onResult(result);
    }
}
