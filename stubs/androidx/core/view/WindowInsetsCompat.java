// Stand-in for AndroidX Core's WindowInsetsCompat (an AAR): a view's window insets, read by type.
package androidx.core.view;

import android.os.Build;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public final class WindowInsetsCompat {
    private final WindowInsets insets;

    private WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    /**
     * A null argument is kept here, where AndroidX throws.
     */
    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets) {
        return new WindowInsetsCompat(insets);
    }

    /** The framework's insets. */
    public WindowInsets toWindowInsets() {
        return insets;
    }

    /**
     * The insets of the types in mask. Bits 1, 2, 4 and 8 are the status bars, navigation bars,
     * caption bar and keyboard, as in the framework; before Android 11 the system window insets.
     */
    public Insets getInsets(int mask) {
        if (Build.VERSION.SDK_INT >= 30) {
            android.graphics.Insets i = insets.getInsets(mask & 0xFF);
            return Insets.of(i.left, i.top, i.right, i.bottom);
        }
        return Insets.of(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }

    /** Whether the bars of the types in mask show (before Android 11: true). */
    public boolean isVisible(int mask) {
        return Build.VERSION.SDK_INT < 30 || insets.isVisible(mask & 0xFF);
    }
}
