package app.core;

/** A flag of the start screen: value is set once the splash has ended and the page shows. */
public final class PageState {
    public volatile boolean value;
}
