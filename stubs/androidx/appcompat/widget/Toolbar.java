// Stand-in for AppCompat's Toolbar (an AAR): only its expanded action view presenter, whose
// currentExpandedItem is the menu item whose action view is expanded.
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuItemImpl;

public class Toolbar {
    public ExpandedActionViewMenuPresenter expandedMenuPresenter;

    public static class ExpandedActionViewMenuPresenter {
        public MenuItemImpl currentExpandedItem;
    }
}
