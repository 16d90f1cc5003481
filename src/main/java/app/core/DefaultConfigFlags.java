package app.core;

/** The configuration flags at their defaults. */
public final class DefaultConfigFlags implements ConfigFlags {
}
