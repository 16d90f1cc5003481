/*
 * Holds one root view for later use; the final field is set once at construction.
 */
package app.core;

import android.view.View;

/** A view whose root window insets CallbackAdapter kind 11 passes on to the views it listens to. */
public final class InsetsRoot {
    public final View view;

    public InsetsRoot(View root) {
        this.view = root;
    }
}
