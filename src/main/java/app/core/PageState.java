/*
 * A single volatile flag, so a write made on one thread is seen by readers on other threads.
 */
package app.core;

/**
 * A boolean flag shared between callbacks: the start screen sets it once the splash has ended and
 * the page shows; an ad test run sets it once its report has gone out.
 */
public final class PageState {
    public volatile boolean value;
}
