/*
 * Shares one instance, created when the class loads, as its default.
 */
package app.core;

/** The message of the Settings config field. */
public final class Config {
    private static final Config DEFAULT_INSTANCE = new Config();

    public static Config getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
