/*
 * Immutable holder for one boolean flag, fixed when the object is constructed.
 */
package app.core;

public final class BooleanHolder {
    public final boolean enabled;
    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
