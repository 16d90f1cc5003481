/*
 * null and "" count as empty; a blank string such as " " does not.
 */
package app.core;

/** Text checks. */
public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
