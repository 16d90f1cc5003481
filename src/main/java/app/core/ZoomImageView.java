/*
 * Image view that zooms by pinch between 1x and 5x, toggles between 1x and 2.5x on double tap, and
 * pans while zoomed. The displayed matrix is baseMatrix, which fits the drawable centered in the
 * view, followed by suppMatrix, which holds the user's zoom and pan. updateDisplayMatrix combines
 * the two and pushes the image back into bounds. A new drawable or a size change resets everything
 * through resetZoom.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

@SuppressLint({"ViewConstructor", "ClickableViewAccessibility"})
public final class ZoomImageView extends ImageView {

  // Fits the drawable centered in the view and is recomputed only by resetZoom.
  public final Matrix baseMatrix = new Matrix();

  // Holds the user's zoom and pan on top of baseMatrix; edge corrections from updateDisplayMatrix
  // are folded in too, so they persist.
  public final Matrix suppMatrix = new Matrix();

  public final Matrix drawMatrix = new Matrix();

  // Tracks the scale held in suppMatrix, kept between 1 and 5.
  public float currentScale = 1.0f;

  public final ScaleGestureDetector scaleDetector;
  public final GestureDetector gestureDetector;

  public ZoomImageView(Context context) {
    super(context);

    setScaleType(ScaleType.MATRIX);

    scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector d) {
        // The value is clamped and then only the ratio is applied: at 4x a pinch factor of 1.5
        // clamps to 5x, so the matrix scales by 1.25.
        float newScale = IntRanges.clamp(
          currentScale * d.getScaleFactor(), 1.0f, 5.0f);

        float factor = newScale / currentScale;
        currentScale = newScale;

        suppMatrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
        updateDisplayMatrix();
        return true;
      }
    });

    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDoubleTap(MotionEvent e) {
        if (currentScale > 1.0f) {
          resetZoom();
        } else {
          currentScale = 2.5f;
          // setScale drops any earlier pan and zooms about the tap point.
          suppMatrix.setScale(currentScale, currentScale, e.getX(), e.getY());
          updateDisplayMatrix();
        }
        return true;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        if (currentScale > 1.0f) {
          // Scroll distances are old position minus new, so they are negated to move with the
          // finger; at 1x the scroll is left unhandled.
          suppMatrix.postTranslate(-dx, -dy);
          updateDisplayMatrix();
          return true;
        }
        return false;
      }
    });
  }

  public final void updateDisplayMatrix() {
    Drawable d = getDrawable();
    if (d == null) return;

    drawMatrix.set(baseMatrix);
    drawMatrix.postConcat(suppMatrix);

    RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    drawMatrix.mapRect(r);

    float dx = 0;
    float dy = 0;

    // Center the image when it is smaller than the view, otherwise keep its edges inside the view.
    float imgWidth = r.right - r.left;
    float viewWidth = getWidth();
    // For example, an image 200 wide in a 300-wide view with left at 10 gets dx 40, which places
    // it from 50 to 250.
    if (imgWidth <= viewWidth) {
      dx = (viewWidth - imgWidth) / 2f - r.left;
    } else if (r.left > 0) {
      dx = -r.left;
    } else if (r.right < viewWidth) {
      dx = viewWidth - r.right;
    }

    float imgHeight = r.bottom - r.top;
    float viewHeight = getHeight();
    if (imgHeight <= viewHeight) {
      dy = (viewHeight - imgHeight) / 2f - r.top;
    } else if (r.top > 0) {
      dy = -r.top;
    } else if (r.bottom < viewHeight) {
      dy = viewHeight - r.bottom;
    }

    // The correction also goes into suppMatrix, so the next gesture starts from the clamped
    // position.
    if (dx != 0 || dy != 0) {
      suppMatrix.postTranslate(dx, dy);
      drawMatrix.postTranslate(dx, dy);
    }

    setImageMatrix(drawMatrix);
  }

  public final void resetZoom() {
    currentScale = 1.0f;
    suppMatrix.reset();

    Drawable d = getDrawable();
    // With no drawable or before layout, the identity matrix is shown and baseMatrix keeps its
    // earlier value.
    if (d == null || getWidth() == 0 || getHeight() == 0) {
      setImageMatrix(new Matrix());
      return;
    }

    int dw = d.getIntrinsicWidth();
    int dh = d.getIntrinsicHeight();

    // A drawable with no intrinsic size reports -1, and that cannot be fitted.
    if (dw <= 0 || dh <= 0) {
      setImageMatrix(new Matrix());
      return;
    }

    RectF srcRect = new RectF(0, 0, dw, dh);
    RectF dstRect = new RectF(0, 0, getWidth(), getHeight());

    baseMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);

    updateDisplayMatrix();
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    resetZoom();
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldW, int oldH) {
    super.onSizeChanged(w, h, oldW, oldH);
    resetZoom();
  }

  @Override
  public final boolean onTouchEvent(MotionEvent ev) {
    scaleDetector.onTouchEvent(ev);
    gestureDetector.onTouchEvent(ev);

    ViewParent parent = getParent();
    if (parent != null) {
      // Keeps parent scrolling containers from taking the gesture while zoomed or during
      // multi-touch.
      parent.requestDisallowInterceptTouchEvent(currentScale > 1.0f || ev.getPointerCount() > 1);
    }

    // Always consuming the event keeps both detectors receiving the whole gesture.
    return true;
  }

}
