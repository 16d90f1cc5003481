/*
 * Turns the config's shortcut list into dynamic launcher shortcuts. apply keeps the first four
 * entries that have a label and an http or https URL. It makes each an ACTION_VIEW intent aimed at
 * WebViewActivity and replaces the app's dynamic shortcuts with them. The count goes to done.
 */
package com.dorletec.template;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher shortcuts of the config ("shortcuts": [{label, url}], at most 4): each opens its
 * page in the app as a deep link. done hears how many were set.
 */
public final class ConfigFeature {
    public final WebViewActivity activity;
    public final AppConfig config;
    public final WebViewActivity.ConfigCallback done;

    public ConfigFeature(WebViewActivity activity, AppConfig config, WebViewActivity.ConfigCallback done) {
        this.activity = activity;
        this.config = config;
        this.done = done;
    }

    public void apply() {
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        JSONArray entries = config.getShortcuts();
        // Without a ShortcutManager or a shortcuts list, nothing changes and done is not called,
        // so earlier shortcuts stay.
        if (manager == null || entries == null) {
            return;
        }
        List<ShortcutInfo> shortcuts = new ArrayList<>();
        // Skipped entries don't count toward the four, so if entries 1 and 4 are invalid, entries
        // 0, 2, 3 and 5 are used.
        for (int i = 0; i < entries.length() && shortcuts.size() < 4; i++) {
            JSONObject entry = entries.optJSONObject(i);
            String label = entry != null ? entry.optString("label") : "";
            String url = entry != null ? entry.optString("url") : "";
            if (label.isEmpty() || !(url.startsWith("https://") || url.startsWith("http://"))) {
                continue;
            }
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(activity, WebViewActivity.class);
            // The id uses the entry's index in the config, not its place among the kept shortcuts,
            // e.g. "page2" for the third entry.
            shortcuts.add(new ShortcutInfo.Builder(activity, "page" + i).setShortLabel(label).setIntent(open).build());
        }
        // setDynamicShortcuts replaces all earlier dynamic shortcuts, so an empty list removes
        // them and done hears 0.
        manager.setDynamicShortcuts(shortcuts);
        done.onShortcutsSet(shortcuts.size());
    }
}
