/*
 * Sizing helpers for an expanded layout: image sizes listed from largest to smallest, a
 * text-height estimate, and ExpandedLayout, a value class that records title and body line counts,
 * an image size and the resulting total height in dp.
 */
package com.dorletec.template;

import java.util.List;

import app.core.HashCodes;
import app.core.Lists;

public final class LayoutSizes {
    public static final List<Integer> imageSizes = Lists.of(new Integer[]{128, 96, 72});

    // Text height in dp, using a line height of 1.4 times the text size.
    public static double estimateHeight(double lines, float textSize) {
        // For example 2 lines at size 14 give 2 × 14 × 1.4 = 39.2; lines is a double, so a
        // fractional count scales linearly.
        return lines * textSize * 1.4;
    }

    public static final class ExpandedLayout {
        public final int titleLines;
        public final int bodyLines;
        public final int imageDp;
        public final double totalDp;

        public ExpandedLayout(double totalDp, int titleLines, int bodyLines, int imageDp) {
            this.titleLines = titleLines;
            this.bodyLines = bodyLines;
            this.imageDp = imageDp;
            this.totalDp = totalDp;
        }

        @Override
        public final int hashCode() {
            int result = Integer.hashCode(titleLines) * 31;
            int withBody = HashCodes.combine(bodyLines, result, 31);
            int withImage = HashCodes.combine(imageDp, withBody, 31);
            return Double.hashCode(totalDp) + withImage;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ExpandedLayout)) {
                return false;
            }
            ExpandedLayout layout = (ExpandedLayout) other;
            if (titleLines != layout.titleLines) {
                return false;
            }
            if (bodyLines != layout.bodyLines) {
                return false;
            }
            if (imageDp != layout.imageDp) {
                return false;
            }
            // Double.compare treats NaN as equal to itself and tells 0.0 from -0.0, which matches
            // Double.hashCode, so equal layouts hash alike.
            return Double.compare(totalDp, layout.totalDp) == 0;
        }

        @Override
        public final String toString() {
            return "Expanded(titleLines=" + titleLines + ", bodyLines=" + bodyLines + ", imageDp=" + imageDp
                    + ", totalDp=" + totalDp + ")";
        }
    }
}
