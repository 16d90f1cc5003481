// Stand-in for AppCompat's MenuItemImpl (an AAR): a menu item with an action view, which is never
// expanded here.
package androidx.appcompat.view.menu;

public class MenuItemImpl {
    /** Whether the action view was expanded: never here. */
    public boolean collapseActionView() {
        return false;
    }
}
