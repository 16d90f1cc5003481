// Stand-in for androidx.work's Logger (WorkManager is an AAR): WorkManager's log tags and its
// logger, writing through android.util.Log.
package androidx.work;

public class Logger {
    private static final Logger INSTANCE = new Logger();
    private static final int MAX_TAG_LENGTH = 23;
    private static final String PREFIX = "WM-";

    public static Logger get() {
        return INSTANCE;
    }

    /** tag with WorkManager's prefix, cut to the longest tag Android logs. */
    public static String tagWithPrefix(String tag) {
        String prefixed = PREFIX + tag;
        return prefixed.length() > MAX_TAG_LENGTH ? prefixed.substring(0, MAX_TAG_LENGTH) : prefixed;
    }
}
