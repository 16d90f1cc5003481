package app.core;

/** Told when a request's connection opens. */
public interface OpenListener {
}
