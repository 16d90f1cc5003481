/*
 * Forwards Animator callbacks to one of three targets picked by kind: 0 treats target as a
 * BottomAppBar, 1 as an AnimationOwner, and 2 as a ViewAnimationListener. Events that a kind does
 * not handle fall back to the empty AnimatorListenerAdapter methods.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Animator listener that forwards animation events to a target chosen by {@code kind}.
 */
public final class AnimationCallbackAdapter extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public AnimationCallbackAdapter(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    private final void noop(Animator animator) {}

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (kind) {
            case 2:
                ((ViewAnimationListener) target).onCancel();
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    BottomAppBar bar = (BottomAppBar) target;
                    // Drops the bar's reference to the menu animator that just ended.
                    bar.menuAnimator = null;
                    return;
                }
            case 1:
                ((AnimationOwner) target).controller.setAnimating(false);
                return;
            // Any kind other than 0 or 1 lands here, so the target has to be a
            // ViewAnimationListener.
            default:
                ((ViewAnimationListener) target).onEnd();
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            // Kind 0 ignores the start event and reacts only to the end.
            case 0:
                break;
            case 2:
                ((ViewAnimationListener) target).onStart();
                break;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    /**
     * This constructor always sets kind 2, so start, end and cancel all reach the listener; the
     * view argument is not stored.
     */
    public AnimationCallbackAdapter(ViewAnimationListener listener, View view) {
        super();
        this.kind = 2;
        this.target = listener;
    }
}
