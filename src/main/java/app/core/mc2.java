package app.core;

import android.view.View;
import android.view.WindowInsets;

/** View helpers (AndroidX ViewCompat under a short name), handed on to the framework. */
public final class mc2 {
    public static final Roots e = new Roots();

    private mc2() {
    }

    public static final class Roots {
        /** The root window insets of an attached view, else null. */
        public ql2 a(View view) {
            WindowInsets insets = view.getRootWindowInsets();
            return insets == null ? null : new ql2(insets);
        }
    }

    public static final class c {
        public static void c(View view) {
            view.requestApplyInsets();
        }
    }

    public static final class d {
        public static void j(View view, float elevation) {
            view.setElevation(elevation);
        }

        public static void k(View view, View.OnApplyWindowInsetsListener listener) {
            view.setOnApplyWindowInsetsListener(listener);
        }
    }
}
