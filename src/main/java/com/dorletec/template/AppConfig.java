/*
 * Builds one settings object from a JSON map merged at load time. load starts from the bundled
 * asset and copies each saved override key over it. An override therefore replaces a whole
 * top-level value rather than merging into it. The flags are read once, in the constructor; every
 * other getter reads its key from the merged json at each call, with its own default. A missing
 * asset or broken overrides are logged and skipped, never fatal.
 */
package com.dorletec.template;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The app's settings. They are read from the bundled assets/app_config.json; keys saved as JSON
 * under "overrides" in the "app_config" preferences (a processed config reload) replace those of
 * the bundled file. A key missing from both takes the default given here.
 */
public final class AppConfig {
    public static final String FILE = "app_config.json";
    public static final String PREFS = "app_config";

    /** The site the WebView loads; blank loads the bundled www/index.html. */
    public final String siteUrl;
    public final String appName;
    public final String iconUrl;
    /** Milliseconds the splash video may play before the page is shown. */
    public final long splashVideoTimeout;
    public final boolean adsEnabled;
    public final boolean interstitialEnabled;
    public final boolean rewardedEnabled;
    /** Second spelling of interstitialEnabled, as the menu code reads it. */
    public final boolean interstitialAdsEnabled;
    /** Second spelling of rewardedEnabled, as the menu code reads it. */
    public final boolean rewardedAdsEnabled;
    public final boolean billingEnabled;
    public final boolean subscriptionsEnabled;
    public final boolean reportPurchaseErrors;
    public final boolean growthEnabled;
    public final boolean speechRecognitionEnabled;
    public final boolean pushEnabled;
    public final boolean statsEnabled;
    public final boolean confirmExit;
    public final boolean autoRefreshEnabled;
    /**
     * The merged settings, kept for the getters that read keys on demand.
     */
    private final JSONObject json;

    /**
     * Missing keys take their defaults, so an empty object still gives a usable config: document
     * mode, every feature off, and an 8000 ms splash timeout.
     */
    public AppConfig(JSONObject json) {
        this.json = json;
        // Trimmed, so a URL of only spaces counts as blank, which makes getAppMode default to
        // document.
        siteUrl = json.optString("siteUrl", "").trim();
        appName = json.optString("appName", "App");
        iconUrl = json.optString("iconUrl", "");
        splashVideoTimeout = json.optLong("splashVideoTimeout", 8000L);
        adsEnabled = json.optBoolean("adsEnabled", false);
        interstitialEnabled = json.optBoolean("interstitialEnabled", false);
        rewardedEnabled = json.optBoolean("rewardedEnabled", false);
        // Copied rather than read again, so both spellings always agree.
        interstitialAdsEnabled = interstitialEnabled;
        rewardedAdsEnabled = rewardedEnabled;
        billingEnabled = json.optBoolean("billingEnabled", false);
        subscriptionsEnabled = json.optBoolean("subscriptionsEnabled", false);
        reportPurchaseErrors = json.optBoolean("reportPurchaseErrors", false);
        growthEnabled = json.optBoolean("growthEnabled", false);
        speechRecognitionEnabled = json.optBoolean("speechRecognitionEnabled", false);
        pushEnabled = json.optBoolean("pushEnabled", false);
        statsEnabled = json.optBoolean("statsEnabled", false);
        confirmExit = json.optBoolean("confirmExit", false);
        autoRefreshEnabled = json.optBoolean("autoRefreshEnabled", false);
    }

    /** The bundled settings with the saved overrides laid over them. */
    public static AppConfig load(Context context) {
        // Starts empty, so a missing or broken asset still leaves the overrides to apply.
        JSONObject json = new JSONObject();
        // try-with-resources closes the asset stream whether reading succeeds or fails.
        try (InputStream in = context.getAssets().open(FILE)) {
            json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Only logged: the app then runs on the overrides and the defaults.
            android.util.Log.w("AppConfig", "no readable " + FILE + ": " + e.getMessage());
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            // A missing overrides key reads as an empty object, so nothing changes.
            JSONObject overrides = new JSONObject(prefs.getString("overrides", "{}"));
            for (Iterator<String> keys = overrides.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // A key present in both keeps the override's value. For example, adsEnabled true
                // in the asset and false in the overrides gives false.
                json.put(key, overrides.get(key));
            }
        } catch (Exception e) {
            // Saved text that cannot be parsed leaves the bundled values in place.
            android.util.Log.w("AppConfig", "saved overrides ignored: " + e.getMessage());
        }
        return new AppConfig(json);
    }

    private String text(String key, String fallback) {
        // Values of other types are turned into text, so a number stored under a text key still
        // reads as its digits.
        return json.optString(key, fallback);
    }

    /** "url" shows a site, "document" a document reader. */
    public String getAppMode() { return text("appMode", siteUrl.isEmpty() ? "document" : "url"); }

    /** "minimal" leaves the launcher icons alone. */
    public String displayMode() { return text("displayMode", "standard"); }

    /**
     * Trimmed again here, so an icon URL of only spaces counts as no icon.
     */
    public boolean hasIcon() { return !iconUrl.trim().isEmpty(); }

    /** "developer" lets the page drive the ads; anything else is automatic. */
    public String getAdControl() { return text("adControl", "automatic"); }

    public String getAdmobBannerId() { return text("admobBannerId", ""); }

    public String getMrecAdId() { return text("mrecAdId", ""); }

    public String getInterstitialAdId() { return text("interstitialAdId", ""); }

    public String getRewardAdId() { return text("rewardAdId", ""); }

    public String getRewardedInterstitialAdId() { return text("rewardedInterstitialAdId", ""); }

    public String getAppOpenAdId() { return text("appOpenAdId", ""); }

    /** The Play licence key that purchases are verified against. */
    public String getIapLicenseKey() { return text("iapLicenseKey", ""); }

    public String getAppBarColor() { return text("appBarColor", ""); }

    public String getPrivacyPolicyHtml() { return text("privacyPolicyHtml", ""); }

    public String getAboutUs() { return text("aboutUs", ""); }

    public String getContactEmail() { return text("contactEmail", ""); }

    public String getContactPhone() { return text("contactPhone", ""); }

    public String getInstagramLink() { return text("instagramLink", ""); }

    public String getTwitterLink() { return text("twitterLink", ""); }

    public String getYoutubeLink() { return text("youtubeLink", ""); }

    /** The in-app product whose purchase makes the user premium. */
    public String getIapProductId() { return text("iapProductId", ""); }

    /** The growth providers' settings (Facebook, Firebase Analytics, RevenueCat). */
    public app.core.GrowthConfig getGrowth() {
        // Each growth setting reads as empty or off when its key is missing.
        return new app.core.GrowthConfig(text("facebookAppId", ""), text("facebookClientToken", ""),
                json.optBoolean("facebookAppEvents", false), json.optBoolean("firebaseAnalytics", false),
                json.optBoolean("analyticsScreenViews", false), text("revenueCatApiKey", ""));
    }

    // ---- Read by WebViewActivity and its tasks ----

    /** The bar colour when the config sets none: the dialog theme's background. */
    public String getDefaultAppBarColor(Context context) {
        // Asks DialogTheme at each call, so the colour follows a change of dark mode.
        return DialogTheme.isDarkMode(context) ? "#1F1F24" : "#FFFFFF";
    }

    /** With a custom app bar colour set, whether the bars still follow the system's dark mode. */
    public boolean followSystemTheme() { return json.optBoolean("followSystemTheme", false); }

    /** Pages (URL prefixes in "protectedPages") that get screen protection (FLAG_SECURE). */
    public boolean isProtectedPage(String url) {
        org.json.JSONArray pages = json.optJSONArray("protectedPages");
        // A missing list or a null url gives false, since the loop condition checks both before
        // every entry.
        for (int i = 0; pages != null && url != null && i < pages.length(); i++) {
            String prefix = pages.optString(i);
            // Empty prefixes are skipped, because every URL starts with an empty string and would
            // otherwise be protected.
            if (!prefix.isEmpty() && url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes null when whatsNew is missing or not an object.
     */
    public app.core.WhatsNewContent getWhatsNew() { return app.core.WhatsNewContent.from(json.optJSONObject("whatsNew")); }

    public app.core.RatePrompt getRatePrompt() { return app.core.RatePrompt.from(json.optJSONObject("ratePrompt")); }

    /** What the quick button, the toolbar button and the custom menu entry do: "home", "reload", "menu" or a link. */
    public String getQuickAction() { return text("quickAction", ""); }

    public String getToolbarAction() { return text("toolbarAction", ""); }

    public String getMenuAction() { return text("menuAction", ""); }

    /**
     * With no label set, the label falls back to the menu action text itself.
     */
    public String getMenuActionLabel() { return text("menuActionLabel", getMenuAction()); }

    /** Seconds without a touch before the page hears the user is idle (at least 10). */
    public int getIdleSeconds() { return Math.max(10, json.optInt("idleSeconds", 60)); }

    /** Launcher shortcuts: [{label, url}]. */
    public org.json.JSONArray getShortcuts() { return json.optJSONArray("shortcuts"); }

    /** The splash video: an asset name ("" for the text splash), and the text splash's animation (fade, slide, scale, typewriter). */
    public String getSplashVideo() { return text("splashVideo", ""); }

    /**
     * Any stored text is returned as it is; only a missing key gives fade.
     */
    public String getSplashAnimation() { return text("splashAnimation", "fade"); }

    /** Whether a toolbar (back, title, reload, toolbar action, menu) sits above the page. */
    public boolean showToolbar() { return json.optBoolean("toolbar", false); }

    /** The bottom tabs: [{label, url, icon}]. */
    public java.util.List<app.core.BottomTab> getBottomTabs() {
        // Builds a fresh list at each call. Entries that are not objects are skipped, and missing
        // fields read as empty text.
        java.util.List<app.core.BottomTab> tabs = new java.util.ArrayList<>();
        org.json.JSONArray list = json.optJSONArray("bottomTabs");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject tab = list.optJSONObject(i);
            if (tab != null) {
                tabs.add(new app.core.BottomTab(tab.optString("label"), tab.optString("url"), tab.optString("icon")));
            }
        }
        return tabs;
    }
}
