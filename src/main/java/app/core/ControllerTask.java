/*
 * Delivers a finished credential request to its Controller's callback, calling that callback
 * directly on whatever thread runs this task.
 */
package app.core;

/**
 * Answers a credential request's callback on its executor: codes 5 and 8 report the error held in a
 * ValueRef, codes 6 and 7 hand on the response.
 */
public final class ControllerTask implements Runnable {
    public final Controller controller;
    public final int code;
    public final Object input;

    public ControllerTask(Controller controller, int code, Object input) {
        this.controller = controller;
        this.code = code;
        this.input = input;
    }

    @Override
    public void run() {
        if (code == 6 || code == 7) {
            controller.callback.invoke(input);
        } else {
            // Every code other than 6 and 7 takes this path, so input must then be a ValueRef.
            controller.callback.onError(((ValueRef<?>) input).value);
        }
    }
}
