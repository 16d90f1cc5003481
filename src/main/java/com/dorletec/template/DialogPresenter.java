/*
 * present builds an AlertDialog from a DialogRequest with DialogTheme's builder and maps up to
 * three labels to the positive, negative and neutral buttons. It then shows the dialog, and a
 * button or a cancel reports to the callback. currentActivity is a shared static reference to the
 * activity meant to host dialogs.
 */
package com.dorletec.template;

import android.app.Activity;
import android.app.AlertDialog;

import java.lang.ref.Reference;

/**
 * Shows the page's native dialogs in the activity on screen (currentActivity, set by the activity
 * while it is shown), themed by DialogTheme.
 */
public final class DialogPresenter {
    public static Reference<Activity> currentActivity;

    private DialogPresenter() {
    }

    /** Up to three buttons (positive, negative, neutral); each answers its index, a cancel -1. */
    public static void present(Activity activity, DialogRequest request, DialogBridge.Callback callback) {
        // A cancel, such as the back key, answers -1; a button press dismisses the dialog without
        // cancelling it, so each dialog answers once.
        AlertDialog.Builder builder = DialogTheme.createAlertDialogBuilder(activity)
                .setTitle(request.title)
                .setMessage(request.message)
                .setOnCancelListener(dialog -> callback.onResult(-1));
        // Labels past the third are dropped, e.g. four labels show three buttons, and index 3 is
        // never answered.
        int count = Math.min(3, request.buttons.size());
        for (int i = 0; i < count; i++) {
            int index = i;
            String label = request.buttons.get(i);
            if (i == 0) {
                builder.setPositiveButton(label, (dialog, which) -> callback.onResult(index));
            } else if (i == 1) {
                builder.setNegativeButton(label, (dialog, which) -> callback.onResult(index));
            } else {
                builder.setNeutralButton(label, (dialog, which) -> callback.onResult(index));
            }
        }
        builder.show();
    }
}
