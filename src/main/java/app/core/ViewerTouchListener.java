/*
 * Every touch event goes first to the pinch detector and then to the gesture detector, so both see
 * the full stream. The listener always returns true to consume the event, so the view keeps
 * getting the rest of the gesture.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/** Hands the image viewer's touches to its pinch and gesture detectors. */
public final class ViewerTouchListener implements View.OnTouchListener {
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public ViewerTouchListener(ScaleGestureDetector scaleDetector, GestureDetector gestureDetector) {
        this.scaleDetector = scaleDetector;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
