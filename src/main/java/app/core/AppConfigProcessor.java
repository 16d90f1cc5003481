package app.core;

import android.app.ActivityManager;
import android.graphics.Color;

import com.dorletec.template.AppConfig;
import com.dorletec.template.WebViewActivity;

/** Takes the app's settings into the activity's window: its title and its entry in recent apps. */
public final class AppConfigProcessor {
    private AppConfigProcessor() {
    }

    /** A null title or colour takes the config's app name or app bar colour. */
    public static void process(WebViewActivity activity, AppConfig config, String title, Integer color) {
        String name = title != null ? title : config.appName;
        int barColor;
        try {
            barColor = color != null ? color : Color.parseColor(config.getAppBarColor());
        } catch (RuntimeException e) {
            // Color.parseColor fails on an empty or unknown colour.
            barColor = Color.parseColor(config.getDefaultAppBarColor(activity));
        }
        activity.setTitle(name);
        activity.setTaskDescription(new ActivityManager.TaskDescription(name, null, barColor | 0xFF000000));
    }
}
