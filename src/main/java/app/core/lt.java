package app.core;

/** Takes one value: AndroidX's Consumer. */
public interface lt<T> {
    void accept(T value);
}
