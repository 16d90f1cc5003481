package app.core;

/** The context a selector chooses in. */
public interface SelectionContext {
}
