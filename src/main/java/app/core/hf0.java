package app.core;

/** A function without arguments (Kotlin's Function0 under a short name); as a ReceiverFunction, invoke runs a. */
public interface hf0 extends ReceiverFunction {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
