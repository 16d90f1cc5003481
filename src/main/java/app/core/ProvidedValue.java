package app.core;

/** The value a ValueProvider2 provides. */
public interface ProvidedValue {
}
