package app.core;

/** A function without arguments (Kotlin's Function0 under a short name). */
public interface hf0 {
    Object a();
}
