package app.core;

/** Where an edited image is kept: inside the app, or external storage (EXTERNAL). */
public enum ox0 {
    INTERNAL,
    EXTERNAL
}
