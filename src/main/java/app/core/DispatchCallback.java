/*
 * A completion listener for a String scan Task: it clears the bridge's busy flag, then routes the
 * outcome by kind.
 */
package app.core;

import com.dorletec.template.CodeScannerBridge;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a code scan's outcome; either way the bridge is free again. Kind 1: the callback (a
 * RenderCallback) gets a ScanResult with the value, or the error "failed" with the failure's
 * message. Kind 3: the page's scan call (callback is its id) is answered {ok: true, value} or with
 * the same error.
 */
public final class DispatchCallback implements OnCompleteListener<String> {
    public final CodeScannerBridge bridge;
    public final int kind;
    public final Object callback;

    public DispatchCallback(CodeScannerBridge bridge, int kind, Object callback) {
        this.bridge = bridge;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete(Task<String> task) {
        // Cleared first, so the bridge accepts another scan even if the reply below throws.
        bridge.scanInProgress = false;
        Exception error = task.isSuccessful() ? null : task.getException();
        // A task that failed without an exception falls back to the message "scan failed".
        String message = error == null ? "scan failed" : error.getMessage();
        // Every kind other than 3 takes the RenderCallback path.
        if (kind != 3) {
            ((RenderCallback) callback).invoke(task.isSuccessful() ? new CodeScannerBridge.ScanResult(task.getResult(), null, null)
                    : new CodeScannerBridge.ScanResult(null, "failed", message));
            return;
        }
        try {
            // On this path callback is cast to String, because it is the page call's id.
            bridge.callback((String) callback, task.isSuccessful() ? new JSONObject().put("ok", true).put("value", task.getResult())
                    : CodeScannerBridge.errorJson("failed", message));
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked to fit onComplete's signature.
            throw new IllegalArgumentException(e);
        }
    }
}
