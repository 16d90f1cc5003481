package app.core;

/** Takes one value (a consumer under a short name). */
public interface cd1 {
    void c(Object value);
}
