/*
 * Applies window insets as padding each time they are dispatched, so the padding follows later
 * inset changes.
 */
package app.core;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Pads a view by the system bars' insets (with top, the status bar's too), so nothing hides under them. */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final boolean top;

    public InsetsListener(boolean top) {
        this.top = top;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(3);
        // setPadding replaces all four sides, so any padding set earlier is lost; with top false,
        // the top padding is 0.
        view.setPadding(bars.left, top ? bars.top : 0, bars.right, bars.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
