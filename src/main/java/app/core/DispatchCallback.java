package app.core;

import com.dorletec.template.CodeScannerBridge;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Takes a code scan's outcome (kind 1): the bridge is free again, and the callback gets a
 * ScanResult with the value, or the error "failed" with the failure's message.
 */
public final class DispatchCallback implements OnCompleteListener<String> {
    public final CodeScannerBridge bridge;
    public final int kind;
    public final RenderCallback callback;

    public DispatchCallback(CodeScannerBridge bridge, int kind, RenderCallback callback) {
        this.bridge = bridge;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete(Task<String> task) {
        bridge.scanInProgress = false;
        if (task.isSuccessful()) {
            callback.invoke(new CodeScannerBridge.ScanResult(task.getResult(), null, null));
        } else {
            Exception error = task.getException();
            callback.invoke(new CodeScannerBridge.ScanResult(null, "failed", error == null ? "scan failed" : error.getMessage()));
        }
    }
}
