package com.dorletec.template.plugins;

import android.app.Activity;
import android.app.AlertDialog;

import app.core.ActionSheetOptions;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

/** The page's action sheet: a list of options; the call is answered with the chosen index. */
public final class AppMintActionSheetPlugin {
    public final Activity activity;

    public AppMintActionSheetPlugin(Activity activity) {
        this.activity = activity;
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
