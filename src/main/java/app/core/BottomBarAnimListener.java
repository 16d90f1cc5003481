/*
 * Animator listener whose kind picks the reaction when an animation ends. Kind 0 clears the
 * BottomAppBar's stored mode animator, and any other kind resets an AnimatorHolder and starts the
 * holder's animator again.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarAnimListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public BottomBarAnimListener(int i, Object o) {
        this.kind = i;
        this.target = o;
    }

    private final void onAnimationIgnored(Animator animator) {}

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0: {
                BottomAppBar bar = (BottomAppBar) target;
                bar.modeAnimator = null;
                return;
            }
            default: {
                AnimatorHolder holder = (AnimatorHolder) target;
                holder.resetState();
                // resetState runs before start, so each restarted cycle begins from the reset
                // state.
                holder.animator.start();
                return;
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            case 0: {
                return;
            }
            default: {
                super.onAnimationStart(animator);
                return;
            }
        }
    }
}
