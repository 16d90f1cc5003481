/*
 * Reads grants from a string indexed by the Kind ordinal, and stores null as an empty string.
 */
package app.core;

/**
 * The user's measurement consent, one character per kind in Kind order: '0' denied, '1' granted;
 * a kind without a character is granted.
 */
public final class ConsentSettings {
    public final String value;

    public ConsentSettings(String value) {
        this.value = value == null ? "" : value;
    }

    public enum Kind {
        AD_STORAGE,
        ANALYTICS_STORAGE
    }

    public boolean isGranted(Kind kind) {
        // Any character but '0' grants: with "01", AD_STORAGE is denied and ANALYTICS_STORAGE
        // granted, while "" grants both.
        return kind.ordinal() >= value.length() || value.charAt(kind.ordinal()) != '0';
    }
}
