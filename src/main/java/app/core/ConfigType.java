package app.core;

/** The type of a configuration entry. */
public interface ConfigType {
}
