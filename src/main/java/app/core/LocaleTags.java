package app.core;

/** Language tag settings. */
public final class LocaleTags {
    public static final TagFormat DEFAULT = TagFormat.BCP47;

    private LocaleTags() {
    }
}
