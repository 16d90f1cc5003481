package app.core;

/** Configuration of a request. */
public interface RequestConfig {
}
