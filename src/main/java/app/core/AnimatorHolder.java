package app.core;

import android.animation.Animator;
import android.view.View;

/**
 * Holds a looping animation of a view (d): its animator restarts after resetState each time it
 * ends (BottomBarAnimListener), and an alpha animation updates d (AnimationUpdateListener).
 */
public class AnimatorHolder {
    public final View d;
    public Animator animator;

    public AnimatorHolder(View view) {
        this.d = view;
    }

    /** Puts the view back where the animation starts. */
    public void resetState() {
        d.setAlpha(1f);
    }
}
