/*
 * Static pass-throughs to WorkManager's Logger: tagWithPrefix gives its prefixed tag, and get
 * gives the installed logger.
 */
package app.core;

import androidx.work.Logger;

/** WorkManager's log tags and logger. */
public final class TagFormatter {
    private TagFormatter() {
    }

    public static String tagWithPrefix(String tag) {
        return Logger.tagWithPrefix(tag);
    }

    public static Logger get() {
        return Logger.get();
    }
}
