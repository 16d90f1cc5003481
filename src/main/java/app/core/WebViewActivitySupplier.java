/*
 * ReceiverFunction whose invoke runs one of fifteen behaviors on a WebViewActivity, chosen by
 * type. Cases 0 to 3 and the default build feature or bridge objects bound to the activity and
 * small callback objects. Cases 4 and 7 step the WebView back, and 5 and 6 return it. Case 8 runs
 * a runnable on the UI thread, 9 creates a component, and 10 to 13 run menu actions and then close
 * the menu. Cases with nothing to return yield Unit.INSTANCE.
 */
package app.core;

import android.webkit.WebView;
import android.widget.Toast;

import com.dorletec.template.ActionFeature;
import com.dorletec.template.AppConfig;
import com.dorletec.template.CallbackFeature;
import com.dorletec.template.ConfigFeature;
import com.dorletec.template.WebViewActivity;
import com.dorletec.template.billing.BillingManager;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewActivitySupplier implements ReceiverFunction {
    public final int type;
    public final WebViewActivity activity;

    public WebViewActivitySupplier(int type, WebViewActivity webViewActivity) {
        this.type = type;
        this.activity = webViewActivity;
    }

    @Override // app.core.ReceiverFunction
    public final Object invoke() {
        // This local is never assigned, so cases 5 and 6 return null when the activity's webView
        // is unset instead of throwing like the other cases.
        WebView webView = null;
        ConfigFeature configFeature;
        switch (this.type) {
            case 0:
                WebViewActivity webViewActivity = this.activity;
                // Each call builds fresh callback instances, so every feature object gets its own
                // callbacks bound to this activity.
                return new CallbackFeature(webViewActivity, new WebViewActivityAction(6, webViewActivity), new WebViewCallback(4, webViewActivity));
            case 1:
                WebViewActivity webViewActivity2 = this.activity;
                return new ActivityActionHandler(webViewActivity2, new WebViewActivityAction(7, webViewActivity2));
            case 2:
                WebViewActivity webViewActivity3 = this.activity;
                return new BleSensorBridge(webViewActivity3, new WebViewBridgeCallback(1, webViewActivity3));
            case 3:
                WebViewActivity webViewActivity4 = this.activity;
                return new ActionFeature(webViewActivity4, new WebViewActionSupplier(4, webViewActivity4), new WebViewActivityListener(0, webViewActivity4), new WebViewActivityAction(1, webViewActivity4));
            case 4:
                WebViewActivity webViewActivity5 = this.activity;
                WebView webView2 = webViewActivity5.webView;
                // An unset webView throws an uninitialized-property exception instead of
                // returning.
                if (webView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                } else if (webView2.canGoBack()) {
                    WebView webView3 = webViewActivity5.webView;
                    if (webView3 != null) {
                        webView3.goBack();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            case 5:
                WebView currentWebView = this.activity.webView;
                return currentWebView != null ? currentWebView : webView;
            case 6:
                WebView currentWebView2 = this.activity.webView;
                return currentWebView2 != null ? currentWebView2 : webView;
            case 7:
                WebViewActivity webViewActivity8 = this.activity;
                WebView webView4 = webViewActivity8.webView;
                if (webView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                } else if (webView4.canGoBack()) {
                    WebView webView5 = webViewActivity8.webView;
                    if (webView5 != null) {
                        webView5.goBack();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            case 8:
                WebViewActivity webViewActivity9 = this.activity;
                // runOnUiThread runs the task at once when already on the UI thread, and otherwise
                // posts it there.
                webViewActivity9.runOnUiThread(new WebViewActionRunnable2(9, webViewActivity9));
                return Unit.INSTANCE;
            case 9:
                WebViewActivity webViewActivity10 = this.activity;
                return webViewActivity10.createComponent();
            case 10:
                WebViewActivity webViewActivity11 = this.activity;
                // The menu action runs before the menu is dismissed.
                webViewActivity11.performMenuAction();
                webViewActivity11.dismissMenu();
                return Unit.INSTANCE;
            case 11:
                WebViewActivity webViewActivity12 = this.activity;
                AppConfig appConfig = webViewActivity12.config;
                if (appConfig != null) {
                    // An unset config throws before dismissMenu, so the menu stays open in that
                    // case.
                    webViewActivity12.openLink(appConfig.getInstagramLink());
                    webViewActivity12.dismissMenu();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("config");
                throw null;
            case 12:
                WebViewActivity webViewActivity13 = this.activity;
                // The old state is captured before toggling so the toast can describe the new one:
                // leaving windowed mode shows FULLSCREEN_ON.
                boolean wasFullscreen = webViewActivity13.isFullscreen;
                webViewActivity13.setFullscreen(!wasFullscreen);
                webViewActivity13.dismissMenu();
                Toast.makeText(webViewActivity13, !wasFullscreen ? UiString.FULLSCREEN_ON.text() : UiString.FULLSCREEN_OFF.text(), Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            case 13:
                WebViewActivity webViewActivity14 = this.activity;
                BillingManager billingManager = webViewActivity14.billingManager;
                // Without a billing manager the purchase is skipped, but the menu is still
                // dismissed.
                if (billingManager != null) {
                    billingManager.startPurchase();
                }
                webViewActivity14.dismissMenu();
                return Unit.INSTANCE;
            default:
                WebViewActivity webViewActivity15 = this.activity;
                // The default branch covers every type outside 0 to 13, and it throws if config is
                // not yet set.
                AppConfig appConfig2 = webViewActivity15.config;
                if (appConfig2 != null) {
                    WebViewActivity.ConfigCallback configCallback = new WebViewActivity.ConfigCallback(webViewActivity15);
                    configFeature = new ConfigFeature(webViewActivity15, appConfig2, configCallback);
                    return configFeature;
                }
                Intrinsics.throwUninitializedPropertyAccessException("config");
                throw null;
        }
    }
}
