/*
 * Exposes an on/off flag through isActive and setActive.
 */
package app.core;

/** Something that is switched on and off, and switched off on a configuration change. */
public interface ConfigurableHost {
    boolean isActive();

    void setActive(boolean active);
}
