/*
 * Chooses dialog colours and the AlertDialog theme from the system night mode. isDarkMode reads
 * the night bits of the current configuration, and both getPalette and createAlertDialogBuilder
 * branch on that result each time they are called. Palette is an immutable holder of ten colour
 * ints with field-by-field equality, and the two shared instances are built once as static
 * constants.
 */
package com.dorletec.template;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;

import app.core.DataClassHash;

/* Dialog palette and AlertDialog.Builder factory that follow the system light/dark theme. */
public final class DialogTheme {

    /**
     * Colour palette for the light or dark system theme.
     */
    public static final class Palette {
        /**
         * Each field holds a packed ARGB int as returned by Color.parseColor; all are final, so a
         * Palette never changes after construction.
         */
        public final int pageTop;
        public final int pageBottom;
        public final int title;
        public final int body;
        public final int status;
        public final int badgeTop;
        public final int badgeBottom;
        public final int badgeStroke;
        public final int bar;
        public final int barText;

        public Palette(int pageTop, int pageBottom, int title, int body, int status,
                int badgeTop, int badgeBottom, int badgeStroke, int bar, int barText) {
            this.pageTop = pageTop;
            this.pageBottom = pageBottom;
            this.title = title;
            this.body = body;
            this.status = status;
            this.badgeTop = badgeTop;
            this.badgeBottom = badgeBottom;
            this.badgeStroke = badgeStroke;
            this.bar = bar;
            this.barText = barText;
        }

        @Override
        public final int hashCode() {
            // Covers the same ten fields as equals, so equal palettes hash alike; a new field must
            // be added to the constructor, equals, hashCode and toString together.
            int result = Integer.hashCode(pageTop) * 31;
            result = DataClassHash.combine(pageBottom, result, 31);
            result = DataClassHash.combine(title, result, 31);
            result = DataClassHash.combine(body, result, 31);
            result = DataClassHash.combine(status, result, 31);
            result = DataClassHash.combine(badgeTop, result, 31);
            result = DataClassHash.combine(badgeBottom, result, 31);
            result = DataClassHash.combine(badgeStroke, result, 31);
            result = DataClassHash.combine(bar, result, 31);
            // barText is added at the end without a further multiply by 31, unlike pageTop, which
            // is multiplied first.
            return Integer.hashCode(barText) + result;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false rather than throwing.
            if (!(o instanceof Palette)) {
                return false;
            }
            Palette other = (Palette) o;
            if (pageTop != other.pageTop) {
                return false;
            }
            if (pageBottom != other.pageBottom) {
                return false;
            }
            if (title != other.title) {
                return false;
            }
            if (body != other.body) {
                return false;
            }
            if (status != other.status) {
                return false;
            }
            if (badgeTop != other.badgeTop) {
                return false;
            }
            if (badgeBottom != other.badgeBottom) {
                return false;
            }
            if (badgeStroke != other.badgeStroke) {
                return false;
            }
            if (bar != other.bar) {
                return false;
            }
            return barText == other.barText;
        }

        @Override
        public final String toString() {
            return "Palette(pageTop=" + pageTop + ", pageBottom=" + pageBottom + ", title=" + title
                    + ", body=" + body + ", status=" + status + ", badgeTop=" + badgeTop
                    + ", badgeBottom=" + badgeBottom + ", badgeStroke=" + badgeStroke + ", bar=" + bar
                    + ", barText=" + barText + ")";
        }
    }

    /**
     * Arguments are positional and must follow the constructor order. A six-digit "#RRGGBB" string
     * parses with alpha 0xFF, so every colour here is opaque; for example "#FFFFFF" becomes
     * 0xFFFFFFFF, which is -1 as an int.
     */
    public static final Palette LIGHT_PALETTE = new Palette(
        Color.parseColor("#FFFFFF"),
        Color.parseColor("#F5F7FA"),
        Color.parseColor("#2A2D34"),
        Color.parseColor("#6B7280"),
        Color.parseColor("#3B82F6"),
        Color.parseColor("#FFECEC"),
        Color.parseColor("#FFE3E3"),
        Color.parseColor("#FFCACA"),
        Color.parseColor("#F0F0F0"),
        Color.parseColor("#666666")
    );

    public static final Palette DARK_PALETTE = new Palette(
        Color.parseColor("#17181C"),
        Color.parseColor("#101114"),
        Color.parseColor("#F3F3F6"),
        Color.parseColor("#A8A9B3"),
        Color.parseColor("#7AA7FF"),
        Color.parseColor("#3A2326"),
        Color.parseColor("#2E1C1F"),
        Color.parseColor("#5C3237"),
        Color.parseColor("#1F1F24"),
        Color.parseColor("#C9CAD2")
    );

    /**
     * AlertDialog builder factory using the DeviceDefault alert theme that
     * matches the current system dark-mode state.
     *
     * @param ctx context for the dialog
     * @return Builder — set title/message/buttons, then .show()
     */
    public static AlertDialog.Builder createAlertDialogBuilder(android.content.Context ctx) {
        // The theme is fixed when the builder is created, so a builder made before a night-mode
        // switch keeps the old theme.
        return new AlertDialog.Builder(ctx,
            (isDarkMode(ctx)) ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                                      : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
        );
    }

    /** Returns true if the system dark mode is active. */
    public static boolean isDarkMode(android.content.Context ctx) {
        // Masking with UI_MODE_NIGHT_MASK (0x30) keeps only the night bits; for example, a uiMode
        // of 0x21 masks to 0x20, which is UI_MODE_NIGHT_YES.
        int nightMode = ctx.getResources().getConfiguration().uiMode
            & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        // Only UI_MODE_NIGHT_YES counts as dark, so both NIGHT_NO and NIGHT_UNDEFINED fall back to
        // the light choices.
        return nightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /** Returns the palette matching the current system dark-mode state. */
    public static Palette getPalette(android.content.Context ctx) {
        // Returns one of the shared static instances, so repeated calls in the same mode yield the
        // same object.
        return isDarkMode(ctx) ? DARK_PALETTE : LIGHT_PALETTE;
    }
}
