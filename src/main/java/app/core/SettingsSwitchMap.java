/*
 * methodIndex is the shared GeneratedMessageLite.METHODS array itself, not a copy.
 */
package app.core;

/** The method table of Settings.k. */
public final class SettingsSwitchMap {
    public static final int[] methodIndex = GeneratedMessageLite.METHODS;

    private SettingsSwitchMap() {
    }
}
