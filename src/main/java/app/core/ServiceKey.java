package app.core;

/** Identifies a bound service. */
public interface ServiceKey {
}
