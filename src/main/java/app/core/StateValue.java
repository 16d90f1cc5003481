package app.core;

/** A state that a StateSource tells its listener about. */
public interface StateValue {
}
