package app.core;

import android.view.View;
import android.view.WindowInsets;

/** Pads a view by the system bars' insets (with top, the status bar's too), so nothing hides under them. */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final boolean top;

    public InsetsListener(boolean top) {
        this.top = top;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        ov0 bars = new ql2(insets).a_3.f(3);
        view.setPadding(bars.a, top ? bars.b : 0, bars.c, bars.d);
        return insets;
    }
}
