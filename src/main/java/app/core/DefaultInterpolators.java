/*
 * Shared constant interpolators; the private constructor stops instances.
 */
package app.core;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

/** Motion curves used when the theme names none. */
public final class DefaultInterpolators {
    public static final TimeInterpolator LINEAR = new LinearInterpolator();
    /** Fast start, long gentle settle. */
    public static final TimeInterpolator EMPHASIZED = new PathInterpolator(0.2f, 0f, 0f, 1f);

    private DefaultInterpolators() {
    }
}
