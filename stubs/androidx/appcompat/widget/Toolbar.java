// Stand-in for AppCompat's Toolbar (an AAR): f0 is its expanded action view presenter (renamed f),
// whose s is the menu item whose action view is expanded.
package androidx.appcompat.widget;

public class Toolbar {
    public f f0;

    public static class f {
        public androidx.appcompat.view.menu.h s;
    }
}
