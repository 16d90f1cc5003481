/*
 * Decides which title, if any, goes with a shared address.
 */
package app.core;

/** Texts of a page share. */
public final class ShareUtils {
    private ShareUtils() {
    }

    /** The page title to share with url: null when it is blank or only repeats the address. */
    public static String resolveTitle(String title, String url) {
        // Example: " Home " with any other url gives "Home", while a title that trims to the url
        // gives null; the url itself is compared untrimmed.
        if (title == null || title.trim().isEmpty() || title.trim().equals(url)) {
            return null;
        }
        return title.trim();
    }
}
