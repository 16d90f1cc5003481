/*
 * When a dialog button is pressed, starts a system settings screen for this app, named by a
 * package: URI built from the activity's package name. Kind 2 starts the screen directly and only
 * logs if that fails. Kind 1 starts it through TaskRunnable with a SettingsLauncher. Any other
 * kind does nothing, and the index of the pressed button is ignored.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.dorletec.template.SettingsLauncher;

/**
 * Dialog buttons that act on the activity. Kind 1 opens the request to leave this app out of
 * battery optimization (TaskRunnable kind 1).
 * Kind 2 opens this app's "Alarms & reminders" setting (exact alarms).
 */
public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ActivityClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 2) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                        Uri.parse("package:" + activity.getPackageName())));
            } catch (Exception e) {
                // Any exception is caught, e.g. ActivityNotFoundException when no screen handles
                // the intent, and is only logged as a warning.
                Log.w("PromptDialogs", "no exact alarm settings", e);
            }
            return;
        }
        if (kind == 1) {
            new TaskRunnable(new SettingsLauncher(activity), 1, new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + activity.getPackageName()))).run();
        }
    }
}
