package app.core;

import android.content.Intent;

/** An activity result (AndroidX ActivityResult under a short name): r the code, s the data. */
public final class g2 extends ActivityResultData {
    public final int r;
    public final Intent s;

    public g2(int resultCode, Intent data) {
        super(resultCode, data);
        this.r = resultCode;
        this.s = data;
    }
}
