// Stand-in for AndroidX Core's OnApplyWindowInsetsListener (an AAR): takes a view's window insets
// and answers the insets to hand on.
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
