/*
 * The defaults form a ring: invoke, call, get, provide, run, then invoke again. Overriding any one
 * ends the ring there; overriding none loops until StackOverflowError.
 */
package app.core;

/**
 * A function without arguments. Implementors override one of the names below; each default
 * hands on to the next, so a caller may use any name.
 */
public interface ReceiverFunction {
    default Object invoke() {
        return call();
    }

    default Object call() {
        return get();
    }

    default Object get() {
        return provide();
    }

    default Object provide() {
        return run();
    }

    default Object run() {
        return invoke();
    }

    /** The current value, under the name its readers use. */
    default Object current() {
        // Enters the ring at invoke, so it reaches whichever name the implementor overrides.
        return invoke();
    }
}
