package app.core;

/** The value a SingletonSupplier supplies. */
public interface SuppliedValue {
}
