package app.core;

import android.content.Context;

/** Toast helper. */
public final class AppHelpers {
    private AppHelpers() {
    }

    public static void showMessage(UiString message, Object[] args, Context context, int duration) {
        ToastHelper.showToast(message, args, context, duration);
    }
}
