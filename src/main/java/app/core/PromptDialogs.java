/*
 * Shows the exact-alarm dialog with the app's name in its message. Its positive button runs
 * ActivityClickListener kind 2, and Not now just closes the dialog.
 */
package app.core;

import android.app.Activity;

import com.dorletec.template.DialogTheme;

/** The exact-alarm explanation: reminders ring on time only with "Alarms & reminders" allowed. */
public final class PromptDialogs {
    private PromptDialogs() {
    }

    public static void show(Activity activity) {
        String appName = BatteryDialogs.appName(activity);
        DialogTheme.createAlertDialogBuilder(activity).setTitle(UiString.EXACT_ALARM_TITLE.text())
                .setMessage(UiString.EXACT_ALARM_MESSAGE.text(appName))
                .setPositiveButton(UiString.OPEN_SETTINGS.text(), new ActivityClickListener(2, activity))
                .setNegativeButton(UiString.NOT_NOW.text(), null).show();
    }
}
