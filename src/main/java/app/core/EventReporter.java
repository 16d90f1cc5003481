package app.core;

/** A library's report log (LocaleSyncTask's other kind), beside EventLogger's event log. */
public final class EventReporter extends LibraryLog {
    /** The device's language tags, read once for all reporters. */
    public static ArrayImmutableList languageTags;
}
