/*
 * For kind 4, get calls activity.isAdFree() each time and returns the value boxed as an Object, so
 * every call reads the current state. Any other kind throws IllegalArgumentException.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

/** Kind 4: whether the user holds the ad-free purchase. */
public final class ActivityObserver implements AdFreeSupplier {
    public final int kind;
    public final WebViewActivity activity;

    public ActivityObserver(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 4:
                return activity.isAdFree();
            default:
                throw new IllegalArgumentException("no ad-free answer of kind " + kind);
        }
    }
}
