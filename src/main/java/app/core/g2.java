package app.core;

import android.content.Intent;

/** An activity's result: its result code (r) and data (s). */
public final class g2 {
    public final int r;
    public final Intent s;

    public g2(int r, Intent s) {
        this.r = r;
        this.s = s;
    }
}
