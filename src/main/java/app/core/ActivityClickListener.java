package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

/**
 * Dialog buttons that act on the activity. Kind 1 opens the request to leave this app out of
 * battery optimization, or the battery optimization list where that request is not available.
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
                Log.w("PromptDialogs", "no exact alarm settings", e);
            }
            return;
        }
        if (kind != 1) {
            return;
        }
        Intent request = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(request);
        } catch (Exception e) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
            } catch (Exception e2) {
                Log.w("BatteryDialogs", "no battery optimization settings", e2);
            }
        }
    }
}
