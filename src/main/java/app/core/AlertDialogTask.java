/*
 * Shows a two-button alert dialog on the request context and forwards the user's choice to a
 * DialogCallback. The title is optional. The positive button reports code 2, and both the negative
 * button and a cancel (back press or outside tap) report code 3. show() needs a thread with a
 * Looper, normally the main thread, so this runnable is meant to be posted there.
 */
package app.core;

import android.app.AlertDialog;

public final class AlertDialogTask implements Runnable {
    public final RequestContext context;
    public final String title;
    public final String message;
    public final String positiveText;
    public final DialogCallback listener;
    public final String negativeText;

    public AlertDialogTask(RequestContext context, String title, String message, String positiveText,
                           DialogCallback listener, String negativeText) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.listener = listener;
        this.negativeText = negativeText;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        String str = this.title;
        // A null title is left unset, so the dialog shows no title area.
        if (str != null) {
            builder.setTitle(str);
        }
        // Negative click and cancel both pass 3 to the same listener, so that listener cannot tell
        // them apart from the code alone.
        builder.setMessage(this.message).setPositiveButton(this.positiveText, new DialogClickListener(2, this.listener)).setNegativeButton(this.negativeText, new DialogButtonListener(3, this.listener)).setOnCancelListener(new DialogCancelListener(3, this.listener));
        builder.create().show();
    }
}
