package app.core;

/** Takes an activity's result, under either name. */
public interface ResultListener {
    default void onResult(Object result) {
        deliverResult((g2) result);
    }

    default void deliverResult(g2 result) {
        onResult(result);
    }
}
