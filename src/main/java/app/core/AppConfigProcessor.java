/*
 * Sets the activity title and gives setTaskDescription the same name, no icon, and a colour forced
 * to be opaque.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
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
        activity.setTitle(name);
        // OR-ing with 0xFF000000 forces full alpha, because the task description expects an opaque
        // primary colour. For example, 0x80336699 becomes 0xFF336699.
        activity.setTaskDescription(new ActivityManager.TaskDescription(name, null, color != null ? color | 0xFF000000 : barColor(activity, config)));
    }

    /** The recents entry's colour: the config's app bar colour, opaque, else the default one. */
    public static int barColor(Context context, AppConfig config) {
        try {
            // parseColor accepts #RRGGBB, #AARRGGBB and a few colour names; forcing full alpha
            // drops any transparency the config gives.
            return Color.parseColor(config.getAppBarColor()) | 0xFF000000;
        } catch (RuntimeException e) {
            // Color.parseColor fails on an empty or unknown colour.
            return Color.parseColor(config.getDefaultAppBarColor(context)) | 0xFF000000;
        }
    }
}
