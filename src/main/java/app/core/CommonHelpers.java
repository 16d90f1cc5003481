package app.core;

import android.content.Context;

/** Toast helper. */
public final class CommonHelpers {
    private CommonHelpers() {
    }

    public static void showToast(UiString message, Object[] args, Context context, int duration) {
        ToastHelper.showToast(message, args, context, duration);
    }
}
