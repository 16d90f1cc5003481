/*
 * enabled starts true until changed. getFlag returns the flag's current value cast to Boolean and
 * does not consult appId.
 */
package app.core;

/** The measurement settings: flag reads and whether screen reporting is on. */
public final class MeasurementConfig {
    public boolean enabled = true;

    /** The flag's value for an app (null for any app). */
    public final boolean getFlag(Object appId, FlagValue flag) {
        return (Boolean) flag.get();
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
