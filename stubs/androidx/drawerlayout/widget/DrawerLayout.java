// Stand-in for AndroidX DrawerLayout (an AAR): a layout whose drawer children slide in;
// performDismissAction is the body of the accessibility "dismiss" action, which closes the drawer
// it is performed on.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.core.DrawerFilter;

public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context) {
        super(context);
    }

    public void closeDrawer(View drawer) {
        // Hides at once, any view; AndroidX slides it shut and throws for non-drawers.
        drawer.setVisibility(View.GONE);
    }

    /** Closes view when it is an open drawer of layout; true when it did. */
    public static boolean performDismissAction(DrawerLayout layout, View view, DrawerFilter.Arguments arguments) {
        if (view.getParent() != layout || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        layout.closeDrawer(view);
        return true;
    }
}
