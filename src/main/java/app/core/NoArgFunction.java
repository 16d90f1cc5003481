/*
 * Declares invoke() again, so any implementation is also a ReceiverFunction.
 */
package app.core;

/** A function without arguments; as a ReceiverFunction, ClickHandler can run it. */
public interface NoArgFunction extends ReceiverFunction {
    @Override
    Object invoke();
}
