package app.core;

import android.view.View;

/** A view (b) whose root window insets CallbackAdapter kind 11 passes on to the views it listens to. */
public final class jz0 {
    public final View b;

    public jz0(View root) {
        this.b = root;
    }
}
