/*
 * Applies each frame of a float animation as the end icon's scale, setting X and Y to the same
 * value so the icon grows or shrinks evenly.
 */
package app.core;

import android.animation.ValueAnimator;

/** Scales the end icon (kind 0) by the animated value. */
public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ClearTextIconHandler handler;

    public ScaleUpdateListener(int kind, ClearTextIconHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator; any other type of animated value throws
        // ClassCastException.
        float scale = (Float) animation.getAnimatedValue();
        handler.endIconView.setScaleX(scale);
        handler.endIconView.setScaleY(scale);
    }
}
