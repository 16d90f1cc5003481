/*
 * An immutable value, one for each bar, read by BaseBarStyler.applyBarStyle; the colours are
 * stored as given ints.
 */
package app.core;

/** How a system bar is drawn: mode 0 transparent, otherwise the dark or the light colour. */
public final class BarStyle {
    public final int mode;
    public final int darkColor;
    public final int lightColor;

    public BarStyle(int mode, int darkColor, int lightColor) {
        this.mode = mode;
        this.darkColor = darkColor;
        this.lightColor = lightColor;
    }
}
