/*
 * Immutable holder for one view, fixed at construction.
 */
package app.core;

import android.view.View;

/** The view a window's insets controller acts for. */
public final class ViewWrapper {
    public final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }
}
