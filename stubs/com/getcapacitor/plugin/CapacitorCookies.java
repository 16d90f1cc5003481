// Stand-in for Capacitor's CapacitorCookies plugin (not served as a Maven package): when enabled,
// the page's document.cookie writes go to the WebView's cookie store (android.webkit.CookieManager).
package com.getcapacitor.plugin;

import android.webkit.CookieManager;

public class CapacitorCookies {
    private final boolean enabled;

    public CapacitorCookies(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Here this is the flag passed to the constructor, whereas Capacitor reads it from the
     * CapacitorCookies plugin configuration.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /** Stores the cookie action ("name=value; path=/; ...") for domain. */
    public void setCookie(String domain, String action) {
        CookieManager.getInstance().setCookie(domain, action);
    }
}
