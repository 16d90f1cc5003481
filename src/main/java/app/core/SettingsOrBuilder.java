package app.core;

/** Settings or its builder. */
public interface SettingsOrBuilder {
}
