/*
 * A single boolean query with no arguments, asked of a drag helper.
 */
package app.core;

/** A dragged view's helper: whether the view is still settling into place. */
public interface DragHelper {
    boolean isSettling();
}
