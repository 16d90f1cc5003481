/*
 * Three callbacks for an animation's lifecycle: it starts, ends normally, or is cancelled.
 */
package app.core;

/** Told when a view animation starts, ends or is cancelled. */
public interface ViewAnimationListener {
    void onStart();

    void onEnd();

    void onCancel();
}
