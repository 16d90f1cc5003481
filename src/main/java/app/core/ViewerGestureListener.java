/*
 * Keeps the viewer's scale, pan offset, width and image index in Ref cells, so the caller can
 * share these values with code outside this class. A double tap toggles the scale and re-centres
 * the image. A scroll pans only while zoomed, clamped horizontally so the scaled image still spans
 * the view. A fling changes the image only at scale 1 or below.
 */
package app.core;

import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Ref.IntRef;

/**
 * The image viewer's taps and swipes: a double tap zooms to 2.5x and back; a zoomed image pans
 * (pivotX is how far, width the image's width); an unzoomed swipe shows the next or previous image.
 */
public final class ViewerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public static final float DOUBLE_TAP_SCALE = 2.5f;

    public final FloatRef scale;
    public final FloatRef pivotX;
    public final FloatRef width;
    public final ImageView imageView;
    public final List<Bitmap> bitmaps;
    public final IntRef index;
    public final TextView pageIndicator;

    public ViewerGestureListener(FloatRef scale, FloatRef pivotX, FloatRef width, ImageView imageView,
            List<Bitmap> bitmaps, IntRef index, TextView pageIndicator) {
        this.scale = scale;
        this.pivotX = pivotX;
        this.width = width;
        this.imageView = imageView;
        this.bitmaps = bitmaps;
        this.index = index;
        this.pageIndicator = pageIndicator;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Any scale above 1 goes back to 1; a scale of 1 or below goes to 2.5.
        scale.element = scale.element > 1f ? 1f : DOUBLE_TAP_SCALE;
        pivotX.element = 0f;
        imageView.setScaleX(scale.element);
        imageView.setScaleY(scale.element);
        imageView.setTranslationX(0f);
        imageView.setTranslationY(0f);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (scale.element <= 1f) {
            return false;
        }
        width.element = imageView.getWidth();
        // Example: width 400 at scale 2.5 gives limit 400*1.5/2 = 300, so the offset stays within
        // -300..300.
        float limit = width.element * (scale.element - 1f) / 2f;
        // distanceX is the old position minus the new one, so subtracting it moves the image along
        // with the finger.
        pivotX.element = Math.max(-limit, Math.min(limit, pivotX.element - distanceX));
        imageView.setTranslationX(pivotX.element);
        // Vertical pan has no clamp.
        imageView.setTranslationY(imageView.getTranslationY() - distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (scale.element > 1f || bitmaps.size() < 2 || Math.abs(velocityX) < Math.abs(velocityY)) {
            return false;
        }
        // A leftward fling (negative velocityX) moves to the next image and a rightward one to the
        // previous. Neither end wraps around.
        int next = index.element + (velocityX < 0 ? 1 : -1);
        if (next < 0 || next >= bitmaps.size()) {
            return false;
        }
        index.element = next;
        imageView.setImageBitmap(bitmaps.get(next));
        // The indicator counts from 1, so index 0 of 5 images shows "1 / 5".
        pageIndicator.setText((next + 1) + " / " + bitmaps.size());
        return true;
    }
}
