/*
 * Handles clicks on a dialog in one of four ways, selected by the action code. It can run a task
 * from a list, share the log file, cancel an operation, or confirm a JavaScript dialog result. The
 * target object's type must match the action.
 */
package app.core;

import android.content.DialogInterface;
import android.os.CancellationSignal;
import android.webkit.JsResult;
import android.widget.Toast;

import com.dorletec.template.WebViewActivity;

import java.util.ArrayList;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public DialogClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                ((ReceiverFunction) ((ArrayList) this.target).get(i)).call();
                return;
            case 1:
                WebViewActivity webViewActivity = (WebViewActivity) this.target;
                try {
                    // Share failures are reported in a long toast instead of being thrown.
                    LogFiles.shareLog(webViewActivity);
                    return;
                } catch (Exception e) {
                    Toast.makeText(webViewActivity, "Unable to share log: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            case 2:
                ((CancellationSignal) this.target).cancel();
                return;
            default:
                // Any action code other than 0 to 2 lands here.
                JsResult jsResult = (JsResult) this.target;
                // A null result is ignored, so the click only closes the dialog.
                if (jsResult != null) {
                    jsResult.confirm();
                    return;
                }
                return;
        }
    }
}
