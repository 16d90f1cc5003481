// Stand-in for AppCompat's MenuItemImpl (renamed h): a menu item with an action view.
package androidx.appcompat.view.menu;

public class h {
    public boolean actionViewExpanded;

    public boolean collapseActionView() {
        boolean was = actionViewExpanded;
        actionViewExpanded = false;
        return was;
    }
}
