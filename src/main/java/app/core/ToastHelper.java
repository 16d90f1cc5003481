/*
 * show and showToast do the same thing. With empty args the text is shown unformatted, and
 * makeText needs a thread with a Looper, usually the main one.
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

/** Shows a UI string, formatted with args, as a toast of the given Toast duration. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void showToast(UiString message, Object[] args, Context context, int duration) {
        Toast.makeText(context, message.text(args), duration).show();
    }

    public static void show(UiString message, Object[] args, Context context, int duration) {
        showToast(message, args, context, duration);
    }
}
