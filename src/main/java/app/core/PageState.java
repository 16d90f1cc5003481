package app.core;

/** A mutable boolean shared between callbacks (Kotlin's Ref.BooleanRef). */
public final class PageState {
    public boolean value;
}
