package app.core;

/** A set of configuration flags. */
public interface ConfigFlags {
}
