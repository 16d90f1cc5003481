/*
 * Computes contrast ratios from the relative luminance of the red, green and blue channels; alpha
 * is not read.
 */
package app.core;

import android.graphics.Color;

/** WCAG contrast between two colours. */
public final class ColorContrast {
    private ColorContrast() {
    }

    /** The contrast ratio of two opaque colours, from 1 (same luminance) to 21 (black on white). */
    public static double ratio(int first, int second) {
        double a = luminance(first);
        double b = luminance(second);
        // Black on white: luminances 0 and 1 give 1.05 / 0.05 = 21.
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    private static double luminance(int color) {
        return 0.2126 * channel(Color.red(color)) + 0.7152 * channel(Color.green(color)) + 0.0722 * channel(Color.blue(color));
    }

    private static double channel(int value) {
        double c = value / 255.0;
        // A mid value of 128 maps to about 0.216 on the linear scale.
        return c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}
