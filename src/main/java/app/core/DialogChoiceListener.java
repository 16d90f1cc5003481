/*
 * Handles a button press in a dialog offered for a link, and the action code picks the behaviour.
 * Code 0 views an image: a data URL is opened directly, and any other URL is loaded by a
 * background LoadingTask while a progress dialog is shown. Every other code starts a PDF download
 * of the URL under the given file name.
 */
package app.core;

import android.app.Dialog;
import android.content.DialogInterface;

import com.dorletec.template.DialogTheme;
import com.dorletec.template.WebViewActivity;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final int action;
    public final WebViewActivity activity;
    public final String url;
    public final String fileName;

    public DialogChoiceListener(int index, WebViewActivity parent, String url, String name) {
        this.action = index;
        this.activity = parent;
        this.url = url;
        this.fileName = name;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0: {
                final WebViewActivity activity = this.activity;
                final String url = this.url;
                final String name = this.fileName;
                // Data URLs are handled at once with the "open" mode, so no progress dialog or
                // background task is created for them.
                if (WebViewActivity.isDataUrl(url)) {
                    activity.handleDataUrl(url, name, "open");
                    return;
                }
                // Load the image in the background while a progress dialog is shown.
                Dialog progressDialog = DialogTheme.createAlertDialogBuilder(activity).setMessage(UiString.LOADING_IMAGE.text()).setCancelable(false).create();
                progressDialog.show();
                Scheduler.launch(null, 0, new LoadingTask(url, activity, name, progressDialog, 1), 31);
                return;
            }
            default: {
                // The MIME type is always "application/pdf" on this path, whatever the URL points
                // to.
                this.activity.startDownload(this.url, "application/pdf", this.fileName);
                return;
            }
        }
    }
}
