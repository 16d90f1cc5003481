package app.core;

/** An object encoder under a short name: a(value, context) encodes value into the context. */
public interface tc1 {
    void a(Object value, Object context);
}
