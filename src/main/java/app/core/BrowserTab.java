/*
 * Builds a view intent for a browser; Builder fills in the extras and leaves the start options
 * null.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;

/** A page opened in the user's browser (a custom tab where the browser offers one): its intent and start options. */
public final class BrowserTab {
    public final Intent intent;
    public final Bundle startOptions;

    BrowserTab(Intent intent, Bundle startOptions) {
        this.intent = intent;
        this.startOptions = startOptions;
    }

    public static final class Builder {
        public BrowserTab build() {
            // No URI is set here, so the intent carries only the action and the extras.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Bundle extras = new Bundle();
            // Asks browsers that support custom tabs to open one (no session).
            extras.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(extras);
            return new BrowserTab(intent, null);
        }
    }
}
