/*
 * An immutable holder of one menu target string, set once at construction.
 */
package app.core;

/** An item of the navigation menu; target is the page it opens (a URL or a path of the site). */
public final class MenuEntry {
    public final String target;

    public MenuEntry(String target) {
        this.target = target;
    }
}
