package com.dorletec.template.plugins;

import java.util.ArrayList;
import java.util.List;

import app.core.ListOps;

public final class SegmentSums {

    public static final class SegmentData {
        public final long[] values;
        public final int[] flags;

        public SegmentData(long[] values, int[] flags) {
            this.values = values;
            this.flags = flags;
        }
    }

    /**
     * Sums the values of each run with the same flag state (positive or not).
     * The first run is the non-positive one, so the result starts with 0 when
     * the first flag is positive.
     */
    public static long[] sumSegments(SegmentData segments) {
        final List<Long> sums = new ArrayList<>();
        boolean active = false;
        long cur = 0;
        // The first entry belongs to the leading non-positive run, so it stays 0 when the first
        // flag is positive; empty values return [0].
        sums.add(cur);
        final long[] values = segments.values;
        for (int i = 0; i < values.length; i++) {
            final boolean on = segments.flags[i] > 0;
            // A flag change opens a new sum. Example: values [2,3,4] with flags [1,1,0] give
            // [0,5,4]. flags must be at least as long as values.
            if (on != active) {
                cur = 0;
                sums.add(cur);
                active = on;
            }
            cur += values[i];
            sums.set(sums.size() - 1, cur);
        }
        return ListOps.toLongArray(sums);
    }
}
