/*
 * Enumerates three exposure modes, each carrying a fixed integer 0, 1 or 2 that getValue returns.
 */
package app.core;

public enum ExposureMode implements ValueEnum {
    MODE_UNKNOWN(0),
    MODE_AUTO(1),
    MODE_MANUAL(2);

    public final int value;

    ExposureMode(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
