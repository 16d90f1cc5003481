/*
 * The two defaults call each other, so an implementor that overrides neither loops until
 * StackOverflowError.
 */
package app.core;

/**
 * Receives an activity's result (an ActivityResultData). Implementors override one
 * of the two names; each default hands on to the other.
 */
public interface ResultListener {
    default void onResult(Object result) {
        // A result of any other type throws ClassCastException.
        deliverResult((ActivityResultData) result);
    }

    default void deliverResult(ActivityResultData result) {
        onResult(result);
    }
}
