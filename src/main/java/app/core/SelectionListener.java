package app.core;

/** Told when a picker's selection of type S changes. */
public abstract class SelectionListener<S> {
}
