package app.core;

/** The push sender of a Firebase app. */
public final class SenderMetadata {
    private SenderMetadata() {
    }

    /** The app's sender id: its GCM sender id or project number, as given by the app object. */
    public static String defaultSenderId(Object app) {
        return String.valueOf(app);
    }
}
