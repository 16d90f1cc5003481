/*
 * Exposes the cookie store to page JavaScript so a page can check whether cookies are enabled and
 * set them. Every write first asks the supplied main-frame check and is refused, with a log
 * warning, when the check answers false.
 */
package app.core;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.getcapacitor.plugin.CapacitorCookies;

import kotlin.jvm.internal.Intrinsics;

public final class CookieBridge {
    public final CapacitorCookies cookies;
    public final WebViewLambda mainFrameCheck;

    public CookieBridge(CapacitorCookies cookies, WebViewLambda mainFrameCheck) {
        this.cookies = cookies;
        this.mainFrameCheck = mainFrameCheck;
    }

    @JavascriptInterface
    public final boolean isEnabled() {
        // Reads pass straight through without the main-frame check; only writes are gated.
        return this.cookies.isEnabled();
    }

    @JavascriptInterface
    public final void setCookie(String domain, String action) {
        Intrinsics.checkNotNullParameter(domain, "domain");
        Intrinsics.checkNotNullParameter(action, "action");
        // The check runs again on every call rather than being cached when the bridge is built.
        if (((Boolean) this.mainFrameCheck.call()).booleanValue()) {
            this.cookies.setCookie(domain, action);
        } else {
            Log.w("CapacitorHost", "blocked a CapacitorCookies.setCookie from a foreign main-frame document");
        }
    }
}
