/*
 * Removal order matters here. The bar at index goes first, and the child at index - 1 sits before
 * it, so removing the bar does not shift that child.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import com.dorletec.template.WebViewActivity;

/**
 * The image viewer's close button: the viewer's bar (the button's parent) and the image under it
 * (the view added just before the bar) leave the root layout.
 */
public final class ViewerCloseListener implements View.OnClickListener {
    public final FrameLayout rootLayout;
    public final WebViewActivity activity;

    public ViewerCloseListener(FrameLayout rootLayout, WebViewActivity activity) {
        this.rootLayout = rootLayout;
        this.activity = activity;
    }

    @Override
    public void onClick(View button) {
        View bar = (View) button.getParent();
        int index = rootLayout.indexOfChild(bar);
        // Returns when the bar is not a child of the root, for example after an earlier click
        // already removed it.
        if (index < 0) {
            return;
        }
        rootLayout.removeViewAt(index);
        // With the bar at index 0 there is no earlier child, so only the bar is removed.
        if (index > 0) {
            rootLayout.removeViewAt(index - 1);
        }
    }
}
