/*
 * Groups the activity's extension types; Handle only carries the WebViewActivity given at
 * construction, in a final field.
 */
package com.dorletec.template;

/** Extension points of the activity. */
public final class ActivityExtension {
    private ActivityExtension() {
    }

    /** The activity handed to code that extends it (plugins), kept as the handle they hold. */
    public static final class Handle {
        public final WebViewActivity activity;

        public Handle(WebViewActivity activity) {
            this.activity = activity;
        }
    }
}
