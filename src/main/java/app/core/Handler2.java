/*
 * Single-method lookup from a CallbackContext to the object that handles it.
 */
package app.core;

/** Gives the object that handles a call's context. */
public interface Handler2 {
    Object getTarget(CallbackContext context);
}
