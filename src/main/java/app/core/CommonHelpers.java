/*
 * Groups thin forwarding helpers: showToast hands on to ToastHelper, while tagged and withField
 * hand on to FieldDescriptors, each passing its arguments unchanged and returning the result as
 * is.
 */
package app.core;

import java.util.HashMap;
import android.content.Context;

/** Toast helper. */
public final class CommonHelpers {
    private CommonHelpers() {
    }

    public static void showToast(UiString message, Object[] args, Context context, int duration) {
        ToastHelper.showToast(message, args, context, duration);
    }

    // Field descriptor helpers: each hands on to FieldDescriptors.

    public static Object tagged(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static HashMap withField(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }
}
