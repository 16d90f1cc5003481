/*
 * Forwards a toast request to ToastHelper and two field descriptor calls to FieldDescriptors, all
 * unchanged.
 */
package app.core;

import java.util.HashMap;
import android.content.Context;

/** Toast helper. */
public final class SharedUtils {
    private SharedUtils() {
    }

    public static void showMessage(UiString message, Object[] args, Context context, int duration) {
        // The message, its format arguments, the context and the duration are passed on as given.
        ToastHelper.showToast(message, args, context, duration);
    }

    // Field descriptor helpers: each hands on to FieldDescriptors.

    public static HashMap describeField(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static Object withTag(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }
}
