/*
 * Shows a dialog that explains battery restrictions and offers a button to open settings. Before
 * building the dialog, it records in the "appmint_reminders" preferences that the explanation was
 * shown. Samsung devices get an extra paragraph.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

import com.dorletec.template.DialogTheme;

import kotlin.jvm.internal.Intrinsics;

public final class BatteryDialogs {
    /** The app's label, for the explanations' texts. */
    static String appName(Activity activity) {
        // The app's label is built into the message text, so a failure here must not stop the
        // dialog. Any exception falls back to a generic lowercase phrase.
        try {
            return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        } catch (Exception e) {
            return UiString.THIS_APP_LOWER.text();
        }
    }

    public static void showBatteryDialog(Activity activity) {
        // The flag is written first, so it is set even if building or showing the dialog fails
        // afterwards.
        activity.getApplicationContext().getSharedPreferences("appmint_reminders", Context.MODE_PRIVATE).edit().putBoolean("battery_explained", true).apply();
        String appName = appName(activity);
        AlertDialog.Builder builder = DialogTheme.createAlertDialogBuilder(activity).setTitle(UiString.BATTERY_TITLE.text());
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullParameter(appName, "appName");
        String message = UiString.BATTERY_MESSAGE.text(appName);
        // The Samsung text is appended after a blank line, using the same app name as the main
        // message.
        if (StringOps.matches(manufacturer, "samsung")) {
            message = StringBuilders.concat(message, "\n\n", UiString.BATTERY_SAMSUNG.text(appName));
        }
        // The negative button has a null listener, so tapping it only dismisses the dialog.
        builder.setMessage(message).setPositiveButton(UiString.OPEN_SETTINGS.text(), new ActivityClickListener(1, activity)).setNegativeButton(UiString.NOT_NOW.text(), null).show();
    }
}
