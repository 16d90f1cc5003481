/*
 * Keeps the view the overlay covers. Helper reaches that view through outer, which ties the
 * animation host back to its overlay.
 */
package app.core;

import android.view.View;

/**
 * An overlay drawn over a view (dView). Its Helper is the AnimationHost whose updates redraw the
 * parent of dView.
 */
public class OverlayView {
    public final View dView;

    public OverlayView(View dView) {
        this.dView = dView;
    }

    public static final class Helper implements AnimationHost {
        public final OverlayView outer;

        public Helper(OverlayView outer) {
            this.outer = outer;
        }
    }
}
