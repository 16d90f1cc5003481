package app.core;

/** A span of time between two points of type T, the start included and the end not. */
public interface TimeRange<T> {
}
