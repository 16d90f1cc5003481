/*
 * For kind 6, get builds a WebViewActionSupplier of the same kind on every call and returns what
 * it provides. Any other kind throws IllegalArgumentException when get is called.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

/** Kind 6: whether ads may be requested under the user's consent (WebViewActionSupplier kind 6). */
public final class ActivityConsumer implements ConsentSupplier {
    public final int kind;
    public final WebViewActivity activity;

    public ActivityConsumer(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 6:
                return new WebViewActionSupplier(6, activity).provide();
            default:
                throw new IllegalArgumentException("no consent answer of kind " + kind);
        }
    }
}
