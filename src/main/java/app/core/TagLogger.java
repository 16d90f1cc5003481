/*
 * Holds only the tag, which is fixed at construction because the field is final.
 */
package app.core;

/** Logs under one tag. */
public final class TagLogger {
    public final String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }
}
