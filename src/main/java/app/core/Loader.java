package app.core;

/** The value SingletonSupplier supplies. */
public final class Loader implements SuppliedValue {
}
