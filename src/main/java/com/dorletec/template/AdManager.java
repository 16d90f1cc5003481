/*
 * Connects a web page's JavaScript ad API to AdMob ads drawn natively over the activity.
 * bridgeScript builds window.AppMintAds on top of a native DorleTec object, and each load, show or
 * slot attach carries a callback id that the native side later answers through resultSink, while
 * lifecycle events go to eventSink. blockReason gates slot attaches and app open shows on
 * developer control, a known type, the ad-free and consent suppliers and a configured unit id.
 * Full-screen ads sit in one field per type, and onLoaded and onLoadFailed answer the ids waiting
 * on them. Banner and mrec slots are AdViews laid over the page that placeSlot moves as the script
 * reports each slot's rectangle.
 */
package com.dorletec.template;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import app.core.AdFreeSupplier;
import app.core.CollectionOps;
import app.core.ConsentSupplier;
import app.core.ActionRunnable2;
import app.core.DispatchRunnable2;
import app.core.EventSink;
import app.core.JsonBlock;
import app.core.Lists;
import app.core.ResultSink;
import app.core.ShowRunnable;
import app.core.Texts;
import app.core.WebViewSupplier;

public final class AdManager {
    /**
     * The four formats that cover the screen; allTypes appends them after banner and mrec, giving
     * the six types blockReason accepts.
     */
    public static final List<String> fullScreenTypes = Lists.of(new String[]{"interstitial", "rewarded",
            "rewarded_interstitial", "app_open"});
    public static final ArrayList<String> allTypes = CollectionOps.plus(Lists.of(new String[]{"banner", "mrec"}),
            fullScreenTypes);
    /**
     * Page-side half of the bridge, which does nothing when AppMintAds already exists or
     * window.DorleTec lacks adsLoad. Each call() stores a promise resolver under a random id, and
     * native code settles it by calling __appmintAds.resolve(id, json); bad JSON or a throwing
     * bridge call still resolves, with the shape failureJson builds. Slot rectangles are pumped at
     * most once per animation frame, triggered by scroll, resize, visibility changes and a 500 ms
     * timer. A slot goes to adsSlotRect only when its rounded rectangle or visibility changed, and
     * slots whose element left the document are detached.
     */
    public static final String bridgeScript = "(function(){\n  if (window.AppMintAds || !window.DorleTec || typeof window.DorleTec.adsLoad !== 'function') return;\n  var B = window.DorleTec;\n  var cbs = {};\n  window.__appmintAds = { resolve: function(id, json){\n    var f = cbs[id]; if (!f) return; delete cbs[id];\n    try { f(JSON.parse(json)); } catch (e) { f({ ok:false, shown:false, code:'internal', reason:'internal', message:String(e) }); }\n  } };\n  function call(fn){\n    return new Promise(function(res){\n      var id = 'ad_' + Math.random().toString(36).slice(2) + Date.now();\n      cbs[id] = res;\n      try { fn(id); } catch (e) { delete cbs[id]; res({ ok:false, shown:false, code:'internal', reason:'internal', message:String(e) }); }\n    });\n  }\n  var slots = {}, slotSeq = 0, pump = null;\n  function pumpRects(){\n    pump = null;\n    for (var id in slots) {\n      var s = slots[id];\n      if (!document.contains(s.el)) { AppMintAds.banner.detach(id); continue; }\n      var r = s.el.getBoundingClientRect();\n      var vis = r.width > 0 && r.height > 0 && r.bottom > 0 && r.right > 0 &&\n                r.top < (window.innerHeight || 1e9) && r.left < (window.innerWidth || 1e9) &&\n                getComputedStyle(s.el).visibility !== 'hidden' && !document.hidden;\n      var key = [Math.round(r.left), Math.round(r.top), Math.round(r.width), Math.round(r.height), vis].join(',');\n      if (key !== s.key) { s.key = key; try { B.adsSlotRect(id, r.left, r.top, r.width, r.height, vis); } catch (e) {} }\n    }\n  }\n  function schedule(){ if (pump) return; pump = requestAnimationFrame(pumpRects); }\n  window.addEventListener('scroll', schedule, true);\n  window.addEventListener('resize', schedule);\n  document.addEventListener('visibilitychange', schedule);\n  setInterval(schedule, 500);\n  var AppMintAds = window.AppMintAds = {\n    config: function(){ try { return JSON.parse(B.adsConfig()); } catch (e) { return { control:'automatic', formats:{} }; } },\n    isReady: function(type){ try { return !!B.adsIsReady(String(type)); } catch (e) { return false; } },\n    load: function(type){ return call(function(id){ B.adsLoad(String(type), id); }); },\n    // The gesture flag is what lets the shell keep AdMob's \"user choice\" rule for the\n    // rewarded formats without prompting on top of the page's own button: a show()\n    // that runs inside a real tap needs no intro screen, one fired from a timer or a\n    // route change gets one. Browsers without navigator.userActivation report false,\n    // which is the safe direction.\n    show: function(type){\n      var g = false;\n      try { g = !!(navigator.userActivation && navigator.userActivation.isActive); } catch (e) {}\n      return call(function(id){ B.adsShow(String(type), id, g); });\n    },\n    appOpen: { setEnabled: function(on){ try { B.adsAppOpenEnable(!!on); } catch (e) {} } },\n    banner: {\n      attach: function(target, opts){\n        var el = typeof target === 'string' ? document.querySelector(target) : target;\n        if (!el) return Promise.resolve({ ok:false, code:'no_element', message:'attach: element not found' });\n        opts = opts || {};\n        var type = (opts.size === 'medium_rectangle' || opts.size === 'mrec') ? 'mrec' : 'banner';\n        var id = 'slot' + (++slotSeq);\n        slots[id] = { el: el, key: '' };\n        el.setAttribute('data-appmint-ad-slot', id);\n        var r = el.getBoundingClientRect();\n        var width = Math.round(r.width || el.clientWidth || window.innerWidth);\n        var p = call(function(cb){ B.adsSlotAttach(id, type, width, cb); });\n        schedule();\n        return p.then(function(res){\n          res.slot = id;\n          if (res.ok && res.height && !opts.keepHeight) el.style.minHeight = res.height + 'px';\n          schedule();\n          return res;\n        });\n      },\n      detach: function(idOrEl){\n        // The slot id, the element, or the same selector attach() took: detach('#slot')\n        // used to be read as a slot id and silently did nothing (device test 2026-10-24).\n        if (typeof idOrEl === 'string' && !slots[idOrEl]) {\n          try { idOrEl = document.querySelector(idOrEl) || idOrEl; } catch (e) {}\n        }\n        var id = typeof idOrEl === 'string' ? idOrEl :\n          (idOrEl && idOrEl.getAttribute ? idOrEl.getAttribute('data-appmint-ad-slot') : null);\n        if (!id || !slots[id]) return;\n        var el = slots[id].el; delete slots[id];\n        try { el.removeAttribute('data-appmint-ad-slot'); } catch (e) {}\n        try { B.adsSlotDetach(id); } catch (e) {}\n      }\n    }\n  };\n})();";
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    public RewardedInterstitialAd rewardedInterstitialAd;
    public AppOpenAd appOpenAd;
    /**
     * Epoch milliseconds when the app open ad was loaded; isAppOpenExpired measures age from here,
     * so a value still at 0 reads as expired.
     */
    public long appOpenLoadedAt;
    /**
     * Epoch milliseconds of the last interstitial show; isReady holds interstitials back until a
     * minute has passed since it.
     */
    public long lastInterstitialShown;
    /**
     * While true, maybeShowAppOpen neither shows nor loads another app open ad.
     */
    public boolean appOpenShowing;
    public AlertDialog introDialog;
    public long lastShownAt;
    public boolean pendingIntro;
    public final Activity activity;
    public final AppConfig config;
    public final WebViewSupplier webViewProvider;
    public final ConsentSupplier consentProvider;
    public final AdFreeSupplier adFreeProvider;
    public final EventSink eventSink;
    public final ResultSink resultSink;
    /**
     * Bound to the main looper, so loads and app open shows posted through it run on the UI thread
     * whichever thread posts them.
     */
    public final Handler handler;
    /**
     * Types with a load in flight; onLoaded and onLoadFailed remove the type once the load settles
     * either way.
     */
    public final LinkedHashSet<String> loadingTypes;
    /**
     * Callback ids waiting on a load, per type; onLoaded and onLoadFailed take the whole list out
     * and answer each id once.
     */
    public final LinkedHashMap<String, List<String>> pendingCallbacks;
    /**
     * Starts true; maybeShowAppOpen does nothing while it is false.
     */
    public boolean appOpenEnabled;
    /**
     * Attached slots keyed by the page's slot id, each owning the AdView laid over the page;
     * placeSlot ignores ids missing here.
     */
    public final LinkedHashMap<String, BannerSlot> banners;

    public AdManager(Activity activity, AppConfig config, WebViewSupplier webViewProvider,
            ConsentSupplier consentProvider, AdFreeSupplier adFreeProvider, EventSink eventSink,
            ResultSink resultSink) {
        this.activity = activity;
        this.config = config;
        this.webViewProvider = webViewProvider;
        this.consentProvider = consentProvider;
        this.adFreeProvider = adFreeProvider;
        this.eventSink = eventSink;
        this.resultSink = resultSink;
        handler = new Handler(Looper.getMainLooper());
        loadingTypes = new LinkedHashSet<>();
        pendingCallbacks = new LinkedHashMap<>();
        appOpenEnabled = true;
        banners = new LinkedHashMap<>();
    }

    // Any type other than the three listed clears the app open ad.
    public static final void clearAd(AdManager manager, String type) {
        // Nulling the field is what makes isReady report false for that type until a new ad is
        // stored.
        switch (type) {
            case "rewarded_interstitial":
                manager.rewardedInterstitialAd = null;
                return;
            case "interstitial":
                manager.interstitialAd = null;
                return;
            case "rewarded":
                manager.rewardedAd = null;
                return;
            default:
                manager.appOpenAd = null;
        }
    }

    public static final void onLoadFailed(AdManager manager, String type, LoadAdError error) {
        try {
            manager.loadingTypes.remove(type);
            // The raw AdMob code travels as adCode next to the mapped reason, both in the event
            // and in each callback's result.
            String code = AdHelpers.errorCode(error.getCode());
            Log.w("DeveloperAds", type + " failed to load: " + error.getCode() + " " + error.getMessage());
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.put("phase", "failed");
            event.put("code", code);
            event.put("adCode", error.getCode());
            event.put("message", error.getMessage());
            manager.eventSink.invoke(event);
            // Taking the list out of the map means a later load of the same type starts with an
            // empty waiting list, and no id is answered twice.
            List<String> callbacks = manager.pendingCallbacks.remove(type);
            if (callbacks != null) {
                for (String callbackId : callbacks) {
                    manager.resultSink.invoke(callbackId, failureJson(code, error.getMessage()).put("adCode", error.getCode()));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void onLoaded(AdManager manager, String type) {
        try {
            manager.loadingTypes.remove(type);
            // Each waiting callback id receives just {"ok":true}, with no details of the ad.
            manager.eventSink.invoke(eventJson(type, "loaded", null));
            List<String> callbacks = manager.pendingCallbacks.remove(type);
            if (callbacks != null) {
                for (String callbackId : callbacks) {
                    manager.resultSink.invoke(callbackId, new JSONObject().put("ok", true));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static JSONObject eventJson(String type, String phase, JsonBlock extra) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", type);
            object.put("phase", phase);
            if (extra != null) {
                // extra runs after type and phase are set, so it can add fields or overwrite
                // either of them.
                extra.invoke(object);
            }
            return object;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static JSONObject failureJson(String code, String message) {
        try {
            // Same shape as the script's own fallback objects, with the code repeated as reason;
            // for example failureJson("consent", null) gives {ok:false, shown:false,
            // code:"consent", reason:"consent"} with no message key.
            JSONObject object = new JSONObject();
            object.put("ok", false);
            object.put("shown", false);
            object.put("code", code);
            object.put("reason", code);
            if (message != null) {
                object.put("message", message);
            }
            return object;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // A loaded app open ad is treated as stale after four hours.
    public final boolean isAppOpenExpired() {
        return System.currentTimeMillis() - appOpenLoadedAt > 14400000L;
    }

    // Returns why the type can't be used right now, or null when it can.
    public final String blockReason(String type) {
        // The checks run in a fixed order and the first match wins: in automatic mode even an
        // unknown type reports automatic_mode, and ad_free outranks a missing unit id or missing
        // consent.
        if (!isDeveloperControl()) {
            return "automatic_mode";
        }
        if (!allTypes.contains(type)) {
            return "unknown_type";
        }
        if ((Boolean) adFreeProvider.get()) {
            return "ad_free";
        }
        // Consent is asked only once ads are enabled and the type has a non-blank unit id; for
        // example a banner with adsEnabled true but a whitespace-only banner id yields disabled,
        // not consent.
        if (config.adsEnabled && getAdUnitId(type) != null) {
            if (!(Boolean) consentProvider.get()) {
                return "consent";
            }
            return null;
        }
        return "disabled";
    }

    public final boolean isDeveloperControl() {
        // Objects.equals accepts a null control value, which then counts as not developer control.
        return Objects.equals(config.getAdControl(), "developer");
    }

    public final boolean isReady(String type) {
        // banner and mrec fall to the default and are never ready here; their ads are loaded per
        // slot by attachSlot.
        switch (type) {
            case "rewarded":
                return rewardedAd != null;
            case "interstitial":
                // With lastInterstitialShown still 0 the first loaded interstitial is ready at
                // once; after a show at time T it is ready again from T + 60000 ms.
                if (interstitialAd != null) {
                    // At most one interstitial per minute.
                    return System.currentTimeMillis() - lastInterstitialShown >= 60000L;
                }
                return false;
            case "app_open":
                // An app open ad past the expiry window counts as not ready even though the field
                // is still set.
                return appOpenAd != null && !isAppOpenExpired();
            case "rewarded_interstitial":
                return rewardedInterstitialAd != null;
            default:
                return false;
        }
    }

    public final void postLoad(String type, String callbackId) {
        // Deferred through the main handler rather than run inline; callbackId may be null, as
        // maybeShowAppOpen passes when nothing waits for the result.
        handler.post(new ActionRunnable2(this, type, callbackId, 5));
    }

    // Ratio between WebView CSS pixels and screen pixels; falls back to the display density.
    public final float webViewScale() {
        WebView view = (WebView) webViewProvider.get();
        if (view != null) {
            // getScale is used only when positive; otherwise, and when there is no WebView, the
            // display density is returned, for example 2.75.
            float scale = view.getScale();
            if (scale > 0.0F) {
                return scale;
            }
        }
        return activity.getResources().getDisplayMetrics().density;
    }

    public final void maybeShowAppOpen() {
        // Any block reason, an app open already on screen or the feature switched off makes this a
        // no-op.
        if (appOpenEnabled && !appOpenShowing && blockReason("app_open") == null) {
            // A fresh ad is shown through a posted ShowRunnable; a missing or expired one is
            // dropped and a load is requested instead, so this call never shows the ad it loads.
            if (appOpenAd != null && !isAppOpenExpired()) {
                handler.post(new ShowRunnable(this, "app_open", true, null));
                return;
            }
            appOpenAd = null;
            postLoad("app_open", null);
        }
    }

    public final String getAdUnitId(String type) {
        // Starting from "" sends unknown types and switched-off rewarded or interstitial formats
        // to the empty-string check, which returns null.
        String id = "";
        switch (type) {
            case "banner":
                id = config.getAdmobBannerId();
                break;
            case "rewarded":
                if (config.rewardedEnabled) {
                    id = config.getRewardAdId();
                }
                break;
            case "mrec":
                id = config.getMrecAdId();
                break;
            case "interstitial":
                if (config.interstitialEnabled) {
                    id = config.getInterstitialAdId();
                }
                break;
            case "app_open":
                id = config.getAppOpenAdId();
                break;
            case "rewarded_interstitial":
                id = config.getRewardedInterstitialAdId();
                break;
            default:
                break;
        }
        if (id != null) {
            // Empty or whitespace-only ids come back null, which blockReason treats as disabled.
            String trimmed = Texts.trim(id).toString();
            if (trimmed.length() > 0) {
                return trimmed;
            }
        }
        return null;
    }

    /**
     * AppMintAds.banner.attach: a banner (as wide as the slot's widthCss, 50 high) or an mrec
     * (300x250) loads into an AdView over the page, hidden until placeSlot gives it its place;
     * SlotAdListener answers callbackId with the first load or failure.
     */
    public final void attachSlot(String slotId, String type, int widthCss, String callbackId) {
        String reason = blockReason(type);
        // A full-screen type that passes blockReason is still refused here, since only banner and
        // mrec can sit in a page slot.
        if (reason == null && !type.equals("banner") && !type.equals("mrec")) {
            reason = "not_a_slot_type";
        }
        if (reason != null) {
            // A refusal answers the callback at once with failureJson and creates no view.
            resultSink.invoke(callbackId, failureJson(reason, null));
            return;
        }
        // Banner width follows the slot's CSS width but never drops below 32, at a fixed height of
        // 50: widthCss 360 gives 360x50, and widthCss 0 gives 32x50.
        AdSize size = type.equals("mrec") ? AdSize.MEDIUM_RECTANGLE : new AdSize(Math.max(32, widthCss), 50);
        AdView adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId(getAdUnitId(type));
        BannerSlot slot = new BannerSlot(type, slotId, adView);
        // SlotAdListener answers this id on the first load or failure and then clears it.
        slot.pendingId = callbackId;
        // A slot id attached again first detaches its old banner (DispatchRunnable2 kind 10).
        new DispatchRunnable2(this, 10, slotId).run();
        banners.put(slotId, slot);
        adView.setAdListener(new SlotAdListener(slot, adView, size, this, type, slotId));
        // AdSize is in dp, so the view is sized in pixels by density: a 320x50 banner at density 3
        // becomes 960x150 px.
        float density = activity.getResources().getDisplayMetrics().density;
        // Stays invisible until placeSlot reports a visible, non-empty rectangle, so the ad is not
        // seen before the page has positioned it.
        adView.setVisibility(View.INVISIBLE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(adView, new FrameLayout.LayoutParams(Math.round(size.getWidth() * density),
                Math.round(size.getHeight() * density)));
        // Loading starts only after the view is in the hierarchy and its listener is set, so load
        // results reach SlotAdListener.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** AppMintAds' slot rectangle (CSS pixels of the page): the ad view follows it, shown while visible. */
    public final void placeSlot(String slotId, double left, double top, double width, double height, boolean visible) {
        BannerSlot slot = banners.get(slotId);
        if (slot == null) {
            return;
        }
        // CSS offsets from the page are scaled to pixels and shifted by the WebView's window
        // position: with origin (0, 200), scale 2.625, left 16 and top 100, the view moves to x
        // 42, y 462.5.
        float scale = webViewScale();
        WebView view = (WebView) webViewProvider.get();
        int[] origin = new int[2];
        if (view != null) {
            view.getLocationInWindow(origin);
        }
        slot.adView.setTranslationX(origin[0] + (float) left * scale);
        slot.adView.setTranslationY(origin[1] + (float) top * scale);
        // A slot the page reports as hidden, or with zero width or height, keeps its ad view
        // invisible without detaching it.
        slot.adView.setVisibility(visible && width > 0 && height > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    // Throws the given throwable unchanged, so JSON errors propagate without being declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class AdHelpers {
        public static String getScript() {
            return bridgeScript;
        }

        // Maps AdMob load error codes to the bridge's reason codes.
        public static String errorCode(int code) {
            // Every code not listed falls to internal.
            switch (code) {
                case 1:
                case 8:
                case 11:
                    return "invalid_unit";
                case 2:
                    return "network";
                case 3:
                case 9:
                    return "no_fill";
                default:
                    return "internal";
            }
        }
    }

    public static final class BannerSlot {
        /**
         * Callback id still waiting for this slot's first load result, or null once answered.
         */
        public String pendingId;
        public final String slotId;
        public final AdView adView;

        public BannerSlot(String type, String slotId, AdView adView) {
            this.slotId = slotId;
            this.adView = adView;
        }
    }
}
