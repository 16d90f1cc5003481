// Stand-in for ML Kit's code scanner client (renamed into app.core; a Play services module, not rebuilt).
package app.core;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for ML Kit's code scanner client (a Play services module, not rebuilt): a scan opens no
 * camera; it answers the value a test set in nextScan, and otherwise fails as unavailable.
 */
public final class ScannerClient {
    /** The raw value the next scan answers; null: the scanner module is not available. */
    public static String nextScan;

    public final Activity activity;
    public final ScannerOptions options;

    public ScannerClient(Activity activity, ScannerOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /**
     * Answers the raw string; ML Kit's startScan opens its scanning screen and answers a Barcode.
     */
    public Task<String> startScan() {
        String value = nextScan;
        nextScan = null;
        if (value != null) {
            return Tasks.forResult(value);
        } else {
            return Tasks.forException(new IllegalStateException("The code scanner module is not available"));
        }
    }
}
