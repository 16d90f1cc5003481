/*
 * Style names other than slide and scale leave the view only hidden, and a null style throws.
 */
package app.core;

import android.widget.TextView;

/** Puts the splash text where its animation starts: hidden, and moved down or shrunk for slide and scale. */
public final class SplashTextAnimator {
    private SplashTextAnimator() {
    }

    public static void prepare(TextView view, String style) {
        view.setAlpha(0f);
        if (style.equals("slide")) {
            // The offset scales with screen density: at density 2.0 the text starts 80 px lower.
            view.setTranslationY(40 * view.getResources().getDisplayMetrics().density);
        } else if (style.equals("scale")) {
            view.setScaleX(0.6f);
            view.setScaleY(0.6f);
        }
    }
}
