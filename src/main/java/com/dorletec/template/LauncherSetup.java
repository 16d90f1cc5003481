/*
 * apply is the only code here that touches the system: it takes the Icons and Request the loader
 * produced and updates the task description and the dynamic shortcuts, each only when its icon is
 * present.
 */
package com.dorletec.template;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import java.util.Collections;

/**
 * Gives the app its launcher looks from the settings: the recents entry shows the app's icon, and
 * a launcher shortcut opens the site with the site's icon. The icons load off the main thread
 * (ActionTask kind 0) and come back to a Callback on it (apply).
 */
public final class LauncherSetup {
    private LauncherSetup() {
    }

    /** Gets the loaded icons on the main thread. */
    public interface Callback {
        void onIcons(Activity activity, AppConfig config, LauncherModels.Icons icons, LauncherIcons.Request request);
    }

    /** Sets the recents icon and the site shortcut from what loaded. */
    public static void apply(Activity activity, AppConfig config, LauncherModels.Icons icons, LauncherIcons.Request request) {
        // The icons arrive after loading, when the activity may already be going away; a finishing
        // activity is left alone.
        if (activity.isFinishing()) {
            return;
        }
        if (icons.launcher != null) {
            // Pairs the app name with the launcher icon and the colour AppConfigProcessor.barColor
            // gives for this config.
            activity.setTaskDescription(new ActivityManager.TaskDescription(config.appName, icons.launcher,
                    app.core.AppConfigProcessor.barColor(activity, config)));
        }
        // Dynamic shortcuts need API 25 (N_MR1); older devices get only the recents icon.
        if (icons.site != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
            // An explicit intent: ACTION_VIEW with the site address, sent to WebViewActivity
            // rather than to a browser.
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(config.siteUrl)).setClass(activity, WebViewActivity.class);
            shortcuts.addDynamicShortcuts(Collections.singletonList(new ShortcutInfo.Builder(activity, request.shortcutId)
                    .setShortLabel(request.label).setIcon(Icon.createWithBitmap(icons.site)).setIntent(open).build()));
        }
    }
}
