/*
 * Accepts only kind 3. invoke casts its first argument to String and its second to RenderCallback,
 * passes both to the activity and returns Unit. Arguments of the wrong type throw
 * ClassCastException.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

/** Kind 3: asks the user for a permission, invoke(permission, RenderCallback of the granted Boolean). */
public final class WebViewListener implements BinaryFunction<Object, Object, Object> {
    public final int kind;
    public final WebViewActivity activity;

    public WebViewListener(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object permission, Object granted) {
        if (kind != 3) {
            throw new IllegalArgumentException("no listener of kind " + kind);
        }
        activity.askPermission((String) permission, (RenderCallback) granted);
        return UnitValue.INSTANCE;
    }
}
