/*
 * Copies each animation frame's float value into the bottom sheet's background drawable as its
 * interpolation. It then marks the drawable's path and shape dirty and invalidates it so it
 * redraws. A frame that repeats the current value changes nothing.
 */
package app.core;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimatorListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type makes this cast throw
        // ClassCastException.
        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
        SheetBackgroundDrawable drawable = this.behavior.materialShapeDrawable;
        if (drawable != null) {
            SheetBackgroundDrawable.State state = drawable.state;
            // Skipping equal values avoids rebuilding the path and redrawing for no visible
            // change.
            if (state.interpolation != floatValue) {
                state.interpolation = floatValue;
                drawable.pathDirty = true;
                drawable.shapeDirty = true;
                drawable.invalidateSelf();
            }
        }
    }
}
