package app.core;

/** The context a callback is asked for its target in. */
public final class CallbackContext {
}
