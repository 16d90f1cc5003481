/*
 * When the button is pressed, opens the dialer with the configured contact number. Only kind 6 is
 * handled; any other kind throws IllegalArgumentException on the press.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dorletec.template.WebViewActivity;

/** Kind 6: the Contact dialog's Call, the dialer with the config's contact number. */
public final class ActivityDialogAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final WebViewActivity activity;

    public ActivityDialogAction(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 6:
                try {
                    // Uri.encode escapes characters such as # or spaces so that the whole number
                    // stays in the tel: URI. ACTION_DIAL only fills in the number and needs no
                    // call permission.
                    activity.startActivity(new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + Uri.encode(activity.config.getContactPhone()))));
                } catch (Exception e) {
                    // Any failure, including the case where no dialer app exists, shows the
                    // NO_BROWSER toast with no format arguments.
                    ToastHelper.showToast(UiString.NO_BROWSER, new Object[0], activity, 0);
                }
                return;
            default:
                throw new IllegalArgumentException("no dialog action of kind " + kind);
        }
    }
}
