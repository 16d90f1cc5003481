package app.core;

import android.view.View;

/** Window-insets listeners (AndroidX OnApplyWindowInsetsListener under a short name). */
public final class r32 {
    private r32() {
    }

    public interface a {
        ql2 h(View view, ql2 insets);
    }
}
