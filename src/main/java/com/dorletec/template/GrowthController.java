package com.dorletec.template;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.ump.UserMessagingPlatform;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.ActionThunk;
import app.core.RequestContext;
import app.core.GrowthConfig;
import app.core.ResultCallback2;
import app.core.WebViewCallbacks;
import app.core.RunnableTask;
import app.core.JsonUtils;
import app.core.StringOps;
import app.core.StringSearch;
import app.core.ResumeTask;
import app.core.LazyValue;
import app.core.InstallTask;
import app.core.SupplierThunk;
import app.core.FactoryThunk;

// ═══════════════════════════ Growth Manager ═══════════════════════════════
//
// Exposes the native growth providers to the page as window.AppMint:
//
//   • AppMint.facebook   — login / logout / getAccessToken / logEvent
//   • AppMint.analytics  — log / setUserId / setUserProperty / screenView / setEnabled / providers
//   • AppMint.revenuecat — configure / getOfferings / purchase / restore / ...
//
// `log` can fan one event out to both Firebase and Meta. A provider that wasn't
// configured simply isn't registered, so `typeof AppMint.x === 'object'` doubles
// as a feature test for the page.
/** Growth and analytics wiring between the host activity and the page. */
public final class GrowthController {

    public final RequestContext host;
    public final GrowthConfig cfg;
    /** Whether UMP consent has to be checked before tracking. */
    public final boolean consentRequired;
    public final ResultCallback2 bridge;
    public final WebViewCallbacks evaluator;

    // Built lazily on first use.
    public final LazyValue tracker = new LazyValue<>(new ActionThunk(2, this));
    public final LazyValue analytics = new LazyValue<>(new SupplierThunk(5, this));
    public final LazyValue revenueCat = new LazyValue<>(new FactoryThunk(5, this));

    public volatile boolean started;

    public GrowthController(RequestContext host, GrowthConfig cfg,
            boolean consentRequired, ResultCallback2 bridge, WebViewCallbacks evaluator) {
        this.host = host;
        this.cfg = cfg;
        this.consentRequired = consentRequired;
        this.bridge = bridge;
        this.evaluator = evaluator;
    }

/**
 * Whether analytics may run: the user's in-app switch, plus UMP / TCF consent
 * when consent is required.
 */
public boolean canTrack() {
        Context context = host.getApplicationContext();
        int consentStatus;
        if (consentRequired) {
            try {
                // Any failure from the consent SDK counts as status 0, which is neither 1 nor 3,
                // so tracking is refused whenever consent is required.
                consentStatus = UserMessagingPlatform.getConsentInformation(context).getConsentStatus();
            } catch (Throwable t) {
                consentStatus = 0;
            }
        } else {
            consentStatus = 0;
        }
        // The TCF values are read from the app's default preferences file, named as the package
        // name plus "_preferences".
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName()
                + "_preferences", Context.MODE_PRIVATE);
        Integer gdprApplies;
        try {
            // A missing key reads as -1 and becomes null, so GDPR applicability is unknown and the
            // purpose check below is skipped.
            int value = prefs.getInt("IABTCF_gdprApplies", -1);
            gdprApplies = value < 0 ? null : value;
        } catch (Throwable t) {
            gdprApplies = null;
        }
        String purposeConsents;
        try {
            purposeConsents = prefs.getString("IABTCF_PurposeConsents", null);
        } catch (Throwable t) {
            purposeConsents = null;
        }
        // The in-app switch is checked first, so a user opt-out refuses tracking whatever the
        // consent state; a missing key counts as enabled.
        if (!context.getSharedPreferences("appmint_growth", Context.MODE_PRIVATE).getBoolean("analytics_enabled", true)) {
            return false;
        }
        // 1 = consent not required, 3 = consent obtained.
        if (consentRequired && consentStatus != 1) {
            if (consentStatus != 3) {
                return false;
            }
            // Where GDPR applies, purpose 1 (storage) must be granted.
            if (gdprApplies != null && gdprApplies == 1) {
                // A missing or empty consent string counts as purpose 1 not granted.
                if (purposeConsents == null || purposeConsents.isEmpty()
                        || purposeConsents.charAt(0) != '1') {
                    return false;
                }
            }
        }
        return true;
    }

/** Dispatch a `CustomEvent` to the page so `addEventListener` listeners fire. */
public void dispatchEvent(final String name, JSONObject detail) {
        // JSONObject.quote turns the name into a JS string literal, and detail is spliced in as
        // its JSON text, which is a valid object expression. Errors thrown in the page are
        // swallowed inside the script.
        String script = "(function(){try{window.dispatchEvent(new CustomEvent("
                + JSONObject.quote(name) + ",{detail:" + detail + "}));}catch(e){}})();";
        evaluator.invoke(script);
    }

public FacebookLoginBridge getTracker() {
        return (FacebookLoginBridge) tracker.getValue();
    }

/**
 * Runs once: sends activation, then registers lifecycle callbacks that resend it
 * on every resume, hand work to the tracker on pause and unregister themselves
 * when the host activity is destroyed.
 */
public void start() {
        // An inactive config returns without setting started, so a later call can still start once
        // the config becomes active.
        if (started || !cfg.isActive()) return;
        started = true;

        sendActivation();

        // These callbacks are registered on the Application and see every activity, so each
        // handler compares against host.
        host.getApplication().registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override public void onActivityResumed(Activity a) {
                        if (a == host) {
                            sendActivation();
                            if (cfg.hasFacebookCredentials()) {
                               FacebookLoginBridge fb = getTracker();
                               if (fb.pendingRequest != null) {
                                   // A pending Facebook request is handed to ResumeTask 700 ms
                                   // after the resume, on the tracker's handler.
                                   fb.handler.postDelayed(new ResumeTask(6, fb), 700L);
                               }
                            }
                        }
                    }
                    @Override public void onActivityPaused(Activity a) {
                        if (a == host && cfg.hasFacebookEvents()) {
                            FacebookLoginBridge fb = getTracker();
                            // Pause work is handed to the tracker's executor rather than run
                            // inside the callback.
                            fb.executor.execute(new RunnableTask(6, fb));
                        }
                    }
                    @Override public void onActivityDestroyed(Activity a) {
                        // Unregisters itself so the callbacks end with the host instead of staying
                        // on the Application.
                        if (a == host) host.getApplication()
                                .unregisterActivityLifecycleCallbacks(this);
                    }
                    @Override public void onActivityCreated(Activity a, Bundle b) {}
                    @Override public void onActivityStarted(Activity a) {}
                    @Override public void onActivityStopped(Activity a) {}
                    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                });
    }

/** Sends the app-activation events of every configured provider. */
public void sendActivation() {
        try {
            // Meta: only when events are configured and the tracker's consent gate is open.
            if (cfg.hasFacebookEvents()) {
                FacebookLoginBridge fb = getTracker();
                // Events need the controller's config, the tracker's own config and the tracker's
                // consent gate to agree.
                if (fb.cfg.hasFacebookEvents() && (boolean) fb.consentGate.get()) {
                    long now = System.currentTimeMillis();
                    // The install task is queued only while install_sent is false.
                    if (!fb.prefs.getBoolean("install_sent", false)) {
                        fb.executor.execute(new InstallTask(6, fb));
                    }
                    // At most one activate_app event per minute.
                    if (now - fb.lastActivateMillis > 60000L) {
                        // The timestamp is stored before sending, so activate_app goes out only
                        // when more than 60000 ms have passed since the last one.
                        fb.lastActivateMillis = now;
                        // _logTime is in whole seconds: 1234567 ms gives 1234.
                        JSONObject event = JsonUtils.of("_eventName", "fb_mobile_activate_app")
                                .put("_logTime", now / 1000);
                        fb.sendEvent(event);
                    }
                }
            }
            // Firebase Analytics.
            if (cfg.firebaseAnalytics) {
                ((FirebaseAnalyticsBridge) analytics.getValue()).activate();
            }
        } catch (JSONException e) {
            // JSONException is checked; sneakyThrow passes it on unchanged instead of wrapping it.
            throw sneakyThrow(e);
        }
    }

/** Rethrows a checked exception without declaring it. */
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so no throws clause is needed. The
        // declared RuntimeException return lets callers write throw sneakyThrow(e) to end a
        // method, but the method itself never returns.
        throw (T) thrown;
    }

/** Builds the in-page bootstrap script that sets up window.AppMint. */
public static final class GrowthScript {

        public static String buildScript(final GrowthConfig cfg) {
            try {
                // analytics is on when either Firebase or Meta events are configured; screenViews
                // also needs Firebase.
                JSONObject flags = new JSONObject()
                        .put("facebook", cfg.hasFacebookCredentials())
                        .put("meta", cfg.hasFacebookEvents())
                        .put("firebase", cfg.firebaseAnalytics)
                        .put("analytics", cfg.firebaseAnalytics || cfg.hasFacebookEvents())
                        .put("screenViews", cfg.firebaseAnalytics && cfg.analyticsScreenViews)
                        // RevenueCat is exposed only when its key is not blank.
                        .put("revenuecat", !StringSearch.isBlank(cfg.revenueCatApiKey));
                // The flags JSON replaces __APPMINT_GROWTH_FLAGS__. The script does nothing inside
                // frames or without window.DorleTec, and each provider is added only once and only
                // when its native method exists. call() appends a random reply id as the last
                // argument and stores the resolver under that id in __appmintReplies. If the
                // native call throws, the entry is removed and the promise resolves with ok:false,
                // so it never rejects. A log result is ok when at least one provider reports ok.
                // Screen views skip a repeat of the same pathname plus hash. The history hooks
                // report after a 0 ms timeout so that location already holds the new path.
                return StringOps.replace("(function(){\n"

                    + "  if (window !== window.top || !window.DorleTec) return;\n"
                    + "  var CFG = __APPMINT_GROWTH_FLAGS__;\n"
                    + "  var W = window.DorleTec;\n"
                    + "  var A = window.AppMint = window.AppMint || {};\n"
                    + "  var R = window.__appmintReplies = window.__appmintReplies || {};\n"
                    + "  function parse(s){ try { return s ? JSON.parse(s) : null; } catch (e) { return null; } }\n"
                    + "  function call(fn, args){\n"
                    + "    return new Promise(function(resolve){\n"
                    + "      var id = 'gr_' + Math.random().toString(36).slice(2) + Date.now();\n"
                    + "      R[id] = resolve;\n"
                    + "      try { fn.apply(W, args.concat([id])); }\n"
                    + "      catch (e) { delete R[id]; resolve({ ok:false, error:'failed', message:String(e) }); }\n"
                    + "    });\n"
                    + "  }\n"
                    + "  function json(o){ try { return JSON.stringify(o == null ? {} : o); } catch (e) { return '{}'; } }\n"

                    // ── Facebook ──────────────────────────────────────────────────
                    + "  if (CFG.facebook && !A.facebook && typeof W.facebookLogin === 'function') {\n"
                    + "    A.facebook = {\n"
                    + "      login: function(permissions){\n"
                    + "        var csv = Array.isArray(permissions) ? permissions.join(',') : String(permissions || '');\n"
                    + "        return call(W.facebookLogin, [csv]);\n"
                    + "      },\n"
                    + "      logout: function(){ W.facebookLogout(); return Promise.resolve({ ok:true }); },\n"
                    + "      getAccessToken: function(){ return parse(W.getFacebookAccessToken()); },\n"
                    + "      logEvent: function(name, valueToSum, params){\n"
                    + "        if (!CFG.meta) return { ok:false, error:'not_configured' };\n"
                    + "        return parse(W.facebookLogEvent(String(name), valueToSum == null ? '' : String(valueToSum), json(params)));\n"
                    + "      }\n"
                    + "    };\n"
                    + "  }\n"

                    // ── Analytics (fan-out) ───────────────────────────────────────
                    + "  if (CFG.analytics && !A.analytics && typeof W.analyticsSetEnabled === 'function') {\n"
                    + "    A.analytics = {\n"
                    + "      log: function(name, params){\n"
                    + "        var p = json(params), out = {};\n"
                    + "        if (CFG.firebase) out.firebase = parse(W.analyticsLogEvent(String(name), p));\n"
                    + "        if (CFG.meta) {\n"
                    + "          var v = params && typeof params.value === 'number' ? String(params.value) : '';\n"
                    + "          out.meta = parse(W.facebookLogEvent(String(name), v, p));\n"
                    + "        }\n"
                    + "        var ok = Object.keys(out).some(function(k){ return out[k] && out[k].ok; });\n"
                    + "        return Promise.resolve({ ok: ok, providers: out });\n"
                    + "      },\n"
                    + "      setUserId: function(id){\n"
                    + "        var out = {};\n"
                    + "        if (CFG.firebase) out.firebase = parse(W.analyticsSetUserId(id == null ? '' : String(id)));\n"
                    + "        return Promise.resolve({ ok: true, providers: out });\n"
                    + "      },\n"
                    + "      setUserProperty: function(name, value){\n"
                    + "        if (!CFG.firebase) return Promise.resolve({ ok:false, error:'not_configured' });\n"
                    + "        return Promise.resolve(parse(W.analyticsSetUserProperty(String(name), value == null ? '' : String(value))));\n"
                    + "      },\n"
                    + "      screenView: function(screenName, screenClass){\n"
                    + "        if (!CFG.firebase) return Promise.resolve({ ok:false, error:'not_configured' });\n"
                    + "        return Promise.resolve(parse(W.analyticsLogScreenView(String(screenName || ''), String(screenClass || ''))));\n"
                    + "      },\n"
                    + "      setEnabled: function(enabled){ W.analyticsSetEnabled(!!enabled); return Promise.resolve({ ok:true, enabled: !!enabled }); },\n"
                    + "      providers: function(){ return { firebase: CFG.firebase, meta: CFG.meta }; }\n"
                    + "    };\n"
                    + "    // Optional: a screen_view for every route change of a single-page app.\n"
                    + "    if (CFG.screenViews) {\n"
                    + "      var last = null;\n"
                    + "      var report = function(){\n"
                    + "        var path = location.pathname + location.hash;\n"
                    + "        if (path === last) return;\n"
                    + "        last = path;\n"
                    + "        try { W.analyticsLogScreenView(path, document.title || ''); } catch (e) {}\n"
                    + "      };\n"
                    + "      ['pushState', 'replaceState'].forEach(function(m){\n"
                    + "        var orig = history[m];\n"
                    + "        if (typeof orig !== 'function') return;\n"
                    + "        history[m] = function(){ var r = orig.apply(this, arguments); setTimeout(report, 0); return r; };\n"
                    + "      });\n"
                    + "      window.addEventListener('popstate', report);\n"
                    + "      window.addEventListener('hashchange', report);\n"
                    + "      if (document.readyState === 'loading') document.addEventListener('DOMContentLoaded', report);\n"
                    + "      else report();\n"
                    + "    }\n"
                    + "  }\n"

                    // ── RevenueCat ────────────────────────────────────────────────
                    + "  if (CFG.revenuecat && !A.revenuecat && typeof W.revenuecat === 'function') {\n"
                    + "    var rc = function(action, args){ return call(W.revenuecat, [action, json(args)]); };\n"
                    + "    A.revenuecat = {\n"
                    + "      configure: function(options){ return rc('configure', options || {}); },\n"
                    + "      getOfferings: function(){ return rc('getOfferings'); },\n"
                    + "      purchase: function(pkg, options){\n"
                    + "        var a = {}, o = options || {};\n"
                    + "        for (var k in o) a[k] = o[k];\n"
                    + "        if (pkg && typeof pkg === 'object') {\n"
                    + "          a['package'] = pkg.identifier || pkg.productId || '';\n"
                    + "          if (!a.offeringId && pkg.offeringIdentifier) a.offeringId = pkg.offeringIdentifier;\n"
                    + "        } else a['package'] = String(pkg || '');\n"
                    + "        return rc('purchase', a);\n"
                    + "      },\n"
                    + "      restore: function(){ return rc('restore'); },\n"
                    + "      getCustomerInfo: function(){ return rc('getCustomerInfo'); },\n"
                    + "      logIn: function(appUserId){ return rc('logIn', { appUserId: String(appUserId || '') }); },\n"
                    + "      logOut: function(){ return rc('logOut'); },\n"
                    + "      getAppUserId: function(){ return rc('getAppUserId'); }\n"
                    + "    };\n"
                    + "  }\n"
                    + "})();", "__APPMINT_GROWTH_FLAGS__", flags.toString());
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }
    }

}
