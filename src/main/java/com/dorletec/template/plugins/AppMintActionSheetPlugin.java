/*
 * Reads the options array from the page's call and builds a list of titles. It then shows a dialog
 * on the UI thread through DispatchRunnable, which calls presentActionSheet. The call resolves
 * once, with either the tapped index or -1.
 */
package com.dorletec.template.plugins;

import android.app.Activity;
import android.app.AlertDialog;

import app.core.ActionSheetOptions;
import app.core.DispatchRunnable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

/** The page's action sheet: a list of options; the call is answered with the chosen index. */
public final class AppMintActionSheetPlugin {
    public final Activity activity;

    public AppMintActionSheetPlugin(Activity activity) {
        this.activity = activity;
    }

    /** ActionSheet.showActions({title, options: [{title}]}): the sheet shows on the UI thread (DispatchRunnable kind 0). */
    public void showActions(PluginCall call) {
        JSONArray list = call.data.optJSONArray("options");
        List<String> titles = new ArrayList<>();
        // A missing or non-array options value gives an empty list and so an empty sheet.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject option = list.optJSONObject(i);
            // Entries may be objects or plain strings; an object without a title gives "".
            titles.add(option != null ? option.optString("title") : list.optString(i));
        }
        activity.runOnUiThread(new DispatchRunnable(new ActionSheetOptions(call.getString("title"), titles), call, this, 0));
    }

    /** Shows the sheet on the UI thread; a cancelled sheet answers index -1. */
    public static void presentActionSheet(ActionSheetOptions options, PluginCall call, AppMintActionSheetPlugin plugin) {
        new AlertDialog.Builder(plugin.activity)
                .setTitle(options.title)
                .setItems(options.options.toArray(new String[0]), (dialog, which) -> call.resolve(new JSObject().put("index", Integer.valueOf(which))))
                .setOnCancelListener(dialog -> call.resolve(new JSObject().put("index", Integer.valueOf(-1))))
                .show();
    }
}
