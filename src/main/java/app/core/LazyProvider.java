/*
 * Provider whose kind, 0 to 12 or the default branch, selects one behaviour against a single
 * WebViewActivity. Some kinds build helper components such as the speech plugin, growth controller
 * and activity or callback helpers. Others read config flags and the page URL, or run UI actions
 * such as reloads and the privacy dialog. Builder kinds construct a new object on every get call,
 * and action kinds return Unit.INSTANCE. Reading the activity's config or webView before they are
 * set throws UninitializedPropertyAccessException from Intrinsics, so the throw null lines after
 * those calls are never reached.
 */
package app.core;

import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorletec.template.ActivityHelper;
import com.dorletec.template.AppConfig;
import com.dorletec.template.CallbackHelper;
import com.dorletec.template.DialogTheme;
import com.dorletec.template.GrowthController;
import com.dorletec.template.SpeechRecognitionPlugin;
import com.dorletec.template.WebViewActivity;


import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind is fixed at construction and picks the branch in get; the same activity is passed into
 * every component, nested provider and callback created here.
 */
public final class LazyProvider implements ReceiverFunction {
    public final int kind;
    public final WebViewActivity activity;

    public LazyProvider(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object get() {
        WebViewActivity activity;
        switch (kind) {
            case 0:
                WebViewActivity activity2 = this.activity;
                // The plugin gets a kind-2 provider, so the speech flag is read from config when
                // the plugin calls it, not at construction.
                return new SpeechRecognitionPlugin(activity2, new LazyProvider(2, activity2), new WebViewLambda(3, activity2), new WebViewCallback(2, activity2));
            case 1:
                activity = this.activity;
                AppConfig config = activity.config;
                // Config is read twice, once for the growth settings and once for growthEnabled;
                // either read throws if config is unset, before the controller is built.
                if (config != null) {
                    GrowthConfig growthConfig = config.getGrowth();
                    AppConfig config2 = this.activity.config;
                    if (config2 != null) {
                        return new GrowthController(this.activity, growthConfig, config2.growthEnabled, new ResultCallback2(1, this.activity), new WebViewCallbacks(4, this.activity));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("config");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("config");
                    throw null;
                }
            case 2:
                activity = this.activity;
                AppConfig config3 = activity.config;
                if (config3 != null) {
                    return Boolean.valueOf(config3.speechRecognitionEnabled);
                }
                Intrinsics.throwUninitializedPropertyAccessException("config");
                throw null;
            case 3:
                activity = this.activity;
                WebView webView = activity.webView;
                if (webView != null) {
                    // Kinds 3 and 6 behave identically: both reload the current page and return
                    // Unit.
                    webView.reload();
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
            case 4:
                activity = this.activity;
                return activity.createComponent();
            case 5:
                String url = this.activity.currentUrl;
                if (url == null) {
                    url = "";
                }
                // Drop the fragment; anything that is not http(s) falls back to the bundled page
                url = StringSearch.substringBefore(url, '#', url);
                if (!StringOps.startsWith(url, "https://", false) && !StringOps.startsWith(url, "http://", false)) {
                    url = "https://appassets.androidplatform.net/assets/www/index.html";
                }
                return url;
            case 6:
                activity = this.activity;
                WebView webView2 = activity.webView;
                if (webView2 != null) {
                    webView2.reload();
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
            case 7:
                activity = this.activity;
                // Kinds 7 and 8 both run the activity's pending action.
                activity.runPendingAction();
                return Unit.INSTANCE;
            case 8:
                activity = this.activity;
                activity.runPendingAction();
                return Unit.INSTANCE;
            case 9:
                activity = this.activity;
                activity.closeOverlay();
                return Unit.INSTANCE;
            case 10:
                activity = this.activity;
                AppConfig config4 = activity.config;
                if (config4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("config");
                    throw null;
                } else if (config4.getPrivacyPolicyHtml().length() > 0) {
                    int height = activity.getResources().getDisplayMetrics().heightPixels;
                    // The policy view is 70% of screen height, so a 2000-pixel display gives 1400.
                    final int dialogHeight = (int) ((double) height * 0.7);
                    // The holder starts empty and is passed to the page client; it receives the
                    // dialog only after show() returns.
                    final ResultHolder dialog = new ResultHolder();
                    final WebView wv = new WebView(activity);
                    wv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight));
                    wv.setBackgroundColor(Color.WHITE);
                    WebSettings s = wv.getSettings();
                    // The policy page is rendered as static HTML with JavaScript, DOM storage and
                    // zoom controls turned off.
                    s.setJavaScriptEnabled(false);
                    s.setDomStorageEnabled(false);
                    s.setBuiltInZoomControls(false);
                    wv.setWebViewClient(new PrivacyPageClient(dialog, activity));
                    boolean dark = DialogTheme.isDarkMode(activity);
                    // Text, heading and link colours follow the dark-mode setting and are written
                    // into the inline stylesheet.
                    String textColor = dark ? "color:#E6E6EA; background:#1F1F24;" : "color:#111; background:#ffffff;";
                    String headingColor = dark ? "#F3F3F6" : "#0f172a";
                    String linkColor = dark ? "#7AA7FF" : "#2563eb";
                    AppConfig config5 = activity.config;
                    if (config5 != null) {
                        String privacyPolicyHtml = config5.getPrivacyPolicyHtml();
                        // The policy HTML is placed as-is inside the body of the wrapper page,
                        // which is loaded with no base URL.
                        wv.loadDataWithBaseURL((String) null, StringConcat.newBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\" /><style>body { font-family: -apple-system, Roboto, 'Segoe UI', sans-serif; ", textColor, " margin:0; padding:16px; line-height:1.6; }h1,h2,h3 { color:", headingColor, "; }a { color:").append(linkColor).append("; }ul { padding-left:20px; }</style></head><body>").append(privacyPolicyHtml).append("</body></html>").toString(), "text/html", "utf-8", (String) null);
                        // The OK button has no click listener, so it only closes the dialog; the
                        // dismiss listener receives the WebView.
                        dialog.value = DialogTheme.createAlertDialogBuilder(activity).setTitle(UiString.MENU_PRIVACY.getText()).setView(wv).setPositiveButton(UiString.OK.getText(), null)
                                .setOnDismissListener(new WebViewDismissListener(wv)).show();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("config");
                        throw null;
                    }
                }
                activity.onPrivacyShown();
                return Unit.INSTANCE;
            case 11:
                WebViewActivity activity3 = this.activity;
                return new ActivityHelper(activity3);
            case 12:
                WebViewActivity activity4 = this.activity;
                return new CallbackHelper(activity4, new WebViewCallbacks(1, activity4), new WebViewHandler(1, activity4), new WebViewActionRunnable(4, activity4));
            default:
                WebViewActivity activity5 = this.activity;
                AppConfig config6 = activity5.config;
                if (config6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("config");
                    throw null;
                } else if (Intrinsics.areEqual(config6.getAppMode(), "document")) {
                    try {
                        String[] files = activity5.getAssets().list("www");
                        // true ^ (length == 0) is simply length != 0, so an empty or null listing
                        // yields false.
                        return Boolean.valueOf(files != null && true ^ (files.length == 0));
                    } catch (Throwable th2) {
                        // A failed asset lookup counts as "no bundled document"
                        Object failure = ResultHolder.createFailure(th2);
                        return failure instanceof Result.Failure ? Boolean.FALSE : (Boolean) failure;
                    }
                } else {
                    return Boolean.TRUE;
                }
        }
    }
}
