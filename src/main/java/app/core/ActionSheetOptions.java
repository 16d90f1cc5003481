/*
 * Immutable holder for an action sheet's content; the list is stored as given, not copied.
 */
package app.core;

import java.util.List;

/** What an action sheet shows: its title (may be null) and the titles of its options. */
public final class ActionSheetOptions {
    public final String title;
    public final List<String> options;

    public ActionSheetOptions(String title, List<String> options) {
        this.title = title;
        this.options = options;
    }
}
