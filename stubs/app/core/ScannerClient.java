// Stand-in for ML Kit's code scanner client (renamed into app.core; a Play services module, not rebuilt).
package app.core;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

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

    public Task<String> startScan() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        String value = nextScan;
        nextScan = null;
        if (value != null) {
            source.setResult(value);
        } else {
            source.setException(new IllegalStateException("The code scanner module is not available"));
        }
        return source.getTask();
    }
}
