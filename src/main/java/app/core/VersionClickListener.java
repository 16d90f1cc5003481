/*
 * Counts quick taps on the version line. Each click updates the shared tap count and the last tap
 * time, and a full run opens the developer panel and starts the count over.
 */
package app.core;

import android.os.SystemClock;
import android.view.View;

import com.dorletec.template.WebViewActivity;

/**
 * Taps on the About dialog's version line (kind 1): seven in a row, each within two seconds of
 * the last, open the developer panel. taps holds the count of the run, state its last tap.
 */
public final class VersionClickListener implements View.OnClickListener {
    public static final int TAPS = 7;
    public static final long GAP_MILLIS = 2000L;

    public final ClickState state;
    public final ShareRequest taps;
    public final WebViewActivity activity;
    public final int kind;

    public VersionClickListener(ClickState state, ShareRequest taps, WebViewActivity activity, int kind) {
        this.state = state;
        this.taps = taps;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind != 1) {
            throw new IllegalArgumentException("no version tap of kind " + kind);
        }
        long now = SystemClock.uptimeMillis();
        // Gaps of up to 2000 ms, inclusive, extend the run; a gap of 2001 ms restarts it at 1.
        taps.value = now - state.lastTapAt <= GAP_MILLIS ? taps.value + 1 : 1;
        state.lastTapAt = now;
        if (taps.value >= TAPS) {
            // Resetting to 0 means the next quick tap counts as 1, so a whole new run of seven is
            // needed to open the panel again.
            taps.value = 0;
            activity.openDevPanel();
        }
    }
}
