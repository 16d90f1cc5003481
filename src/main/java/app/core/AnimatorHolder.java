/*
 * Keeps the view and its current animator; the animator field can change and stays null until one
 * is assigned.
 */
package app.core;

import android.animation.Animator;
import android.view.View;

/**
 * Holds a looping animation of a view: its animator restarts after resetState each time it
 * ends (BottomBarAnimListener), and an alpha animation updates the view (AnimationUpdateListener).
 */
public class AnimatorHolder {
    public final View view;
    public Animator animator;

    public AnimatorHolder(View view) {
        this.view = view;
    }

    /** Puts the view back where the animation starts. */
    public void resetState() {
        // Full opacity is the point where the looping alpha animation starts over.
        view.setAlpha(1f);
    }
}
