/*
 * Shows a two-button alert styled by DialogTheme, with texts from UiString and the app's name in
 * the message, and turns the user's choice into one of two callbacks.
 */
package app.core;

import com.dorletec.template.AppConfig;
import com.dorletec.template.DialogTheme;
import com.dorletec.template.WebViewActivity;

/** The app's own ads consent question, asked before ads are requested. */
public final class ConsentDialogs {
    private ConsentDialogs() {
    }

    /** Allow runs onAccept; Not now, Back or a tap outside runs onDecline. */
    public static void show(WebViewActivity activity, AppConfig config, Runnable onAccept, Runnable onDecline) {
        // A button tap dismisses the dialog without cancelling it, so each of the three ways out
        // runs exactly one of onAccept and onDecline.
        DialogTheme.createAlertDialogBuilder(activity)
                .setTitle(UiString.ADS_CONSENT_TITLE.text())
                .setMessage(UiString.ADS_CONSENT_MESSAGE.text(config.appName))
                .setPositiveButton(UiString.ALLOW.text(), (dialog, which) -> onAccept.run())
                .setNegativeButton(UiString.NOT_NOW.text(), (dialog, which) -> onDecline.run())
                .setOnCancelListener(dialog -> onDecline.run())
                .show();
    }
}
