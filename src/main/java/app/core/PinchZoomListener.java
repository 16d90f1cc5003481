/*
 * Applies pinch gestures to an ImageView's scale, keeping the running scale in a shared FloatRef
 * so every gesture step builds on the last.
 */
package app.core;

import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import kotlin.jvm.internal.Ref.FloatRef;

/** Pinch zoom of the image viewer, between 1x and 5x. */
public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public static final float MAX_SCALE = 5f;

    public final FloatRef scale;
    public final ImageView imageView;

    public PinchZoomListener(FloatRef scale, ImageView imageView) {
        this.scale = scale;
        this.imageView = imageView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Multiplies the scale by this step's factor, then clamps it to [1, 5]. At 4, a factor of
        // 1.5 gives 6, clamped to 5; at 1.2, a factor of 0.5 gives 0.6, clamped to 1.
        scale.element = Math.max(1f, Math.min(MAX_SCALE, scale.element * detector.getScaleFactor()));
        imageView.setScaleX(scale.element);
        imageView.setScaleY(scale.element);
        // Back at 1x, any pan offset is cleared, so the image returns to its laid-out place.
        if (scale.element == 1f) {
            imageView.setTranslationX(0f);
            imageView.setTranslationY(0f);
        }
        // Returning true makes the detector reset its factor, so each call's factor is relative to
        // the previous call.
        return true;
    }
}
