package app.core;

/** Receives an activity result (AndroidX ActivityResultCallback under a short name). */
public interface h2 {
    void f(Object result);
}
