/*
 * Sets the alpha of the handler's end icon on every animation frame. The cast to Float requires a
 * float-valued animator, such as one from ValueAnimator.ofFloat.
 */
package app.core;

import android.animation.ValueAnimator;

/** Fades the end icon to the animated value. */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ClearTextIconHandler handler;

    public AlphaUpdateListener(ClearTextIconHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        handler.endIconView.setAlpha((Float) animation.getAnimatedValue());
    }
}
