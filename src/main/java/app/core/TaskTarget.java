package app.core;

/** A component that a DelayedAction runs a delayed callback on. */
public interface TaskTarget {
}
