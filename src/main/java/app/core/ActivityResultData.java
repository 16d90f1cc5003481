/*
 * Immutable pair passed to a result listener; resultCode is usually Activity.RESULT_OK or
 * RESULT_CANCELED.
 */
package app.core;

import android.content.Intent;

/** What a started activity returned: its result code and its data Intent (may be null). */
public class ActivityResultData {
    public final int resultCode;
    public final Intent data;

    public ActivityResultData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
