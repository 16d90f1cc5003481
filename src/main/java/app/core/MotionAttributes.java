/*
 * Reads an animation duration or interpolator from the context's theme and falls back to the
 * caller's default when the attribute is unset or holds the wrong kind of value.
 */
package app.core;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

/** Motion settings read from the theme, with defaults where the theme sets none. */
public final class MotionAttributes {
    private MotionAttributes() {
    }

    public static int resolveDuration(Context context, int attr, int defaultDuration) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, a reference is followed to its final value. Only a plain decimal
        // integer counts, so a theme value of 300 gives 300, while a hex or dimension value gives
        // the default.
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_DEC) {
            return value.data;
        }
        return defaultDuration;
    }

    public static TimeInterpolator resolveInterpolator(Context context, int attr, TimeInterpolator defaultInterpolator) {
        TypedValue value = new TypedValue();
        // A resourceId of 0 means the attribute named no resource, so there is nothing to load.
        if (context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
            return AnimationUtils.loadInterpolator(context, value.resourceId);
        }
        return defaultInterpolator;
    }
}
