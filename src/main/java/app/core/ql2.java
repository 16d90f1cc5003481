package app.core;

import android.os.Build;
import android.view.WindowInsets;

/** A view's window insets (AndroidX WindowInsetsCompat under a short name); a_3 reads them by type. */
public final class ql2 {
    public final Impl a_3;

    public ql2(WindowInsets insets) {
        a_3 = new Impl(insets);
    }

    /** The framework's insets. */
    public WindowInsets g() {
        return a_3.insets;
    }

    public static final class Impl {
        public final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /**
         * The insets of the types in mask. Bits 1, 2, 4 and 8 are the status bars, navigation bars,
         * caption bar and keyboard, as in the framework; before Android 11 the system window insets.
         */
        public ov0 f(int mask) {
            if (Build.VERSION.SDK_INT >= 30) {
                android.graphics.Insets i = insets.getInsets(mask & 0xFF);
                return new ov0(i.left, i.top, i.right, i.bottom);
            }
            return new ov0(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }

        /** Whether the bars of the types in mask show (before Android 11: true). */
        public boolean o(int mask) {
            return Build.VERSION.SDK_INT < 30 || insets.isVisible(mask & 0xFF);
        }
    }
}
