/*
 * When the button is pressed, opens an email app addressed to the configured contact address. Only
 * kind 3 is handled; any other kind throws IllegalArgumentException on the press.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dorletec.template.WebViewActivity;

/** Kind 3: the Contact dialog's Send email, an email to the config's contact address. */
public final class ActivityDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final WebViewActivity activity;

    public ActivityDialogListener(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 3:
                try {
                    // ACTION_SENDTO with a mailto: URI is answered only by apps that handle that
                    // scheme, so general share targets are left out.
                    activity.startActivity(new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("mailto:" + activity.config.getContactEmail())));
                } catch (Exception e) {
                    // Any failure, for example when no email app is installed, shows the
                    // NO_BROWSER toast with no format arguments.
                    ToastHelper.showToast(UiString.NO_BROWSER, new Object[0], activity, 0);
                }
                return;
            default:
                throw new IllegalArgumentException("no dialog listener of kind " + kind);
        }
    }
}
