package app.core;

/** A shared mutable reference (Kotlin's ObjectRef under a short name). */
public final class pp1 {
    public Object element;
}
