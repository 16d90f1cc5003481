/*
 * Abstract on/off switch; each subclass decides how isEnabled answers.
 */
package app.core;

/** A feature that is on or off. */
public abstract class FeatureFlag {
    public abstract boolean isEnabled();
}
