/*
 * Toggles the end icon's visibility at the animation edges that keep it on screen for the whole
 * animation: it is shown before a show animation's first frame and hidden only after a hide
 * animation's last.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Kind 0 makes the end icon visible as its show animation starts; kind 1 hides it as its hide animation ends. */
public final class ShowAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final ClearTextIconHandler handler;

    public ShowAnimatorListener(int kind, ClearTextIconHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (kind == 0) {
            // Kind 1 ignores the start, and kind 0 ignores the end.
            handler.endLayout.setEndIconVisible(true);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 1) {
            handler.endLayout.setEndIconVisible(false);
        }
    }
}
