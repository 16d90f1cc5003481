// Stand-in for AndroidX Credentials' HiddenActivity (an AAR; Play services sign-in is not
// rebuilt): the invisible activity that reports a sign-in outcome to its resultReceiver.
package androidx.credentials.playservices;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class HiddenActivity extends Activity {
    /**
     * Only assignment sets it; the real activity reads it from its starting intent.
     */
    public ResultReceiver resultReceiver;

    /** Reports a failure (its error type and message) to the receiver and closes. */
    public void setupFailure(ResultReceiver receiver, String errorType, String message) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("FAILURE_RESPONSE", true);
        bundle.putString("EXCEPTION_TYPE", errorType);
        bundle.putString("EXCEPTION_MESSAGE", message);
        receiver.send(Integer.MAX_VALUE, bundle);
        finish();
    }
}
