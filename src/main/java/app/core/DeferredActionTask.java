/*
 * Runs one of four deferred jobs chosen by the action code given at construction. The runtime
 * types of target and argument depend on that code, and a mismatch fails with a
 * ClassCastException. Action 0 fetches a geolocation position, action 1 forwards a state change,
 * action 2 closes the activity from its exit dialog, and any other code opens a menu entry.
 */
package app.core;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.capacitorjs.plugins.geolocation.GeolocationPlugin;
import com.getcapacitor.PluginCall;
import com.dorletec.template.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredActionTask implements ReceiverFunction {
    public final int action;
    public final Object target;
    public final Object argument;

    public DeferredActionTask(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.action) {
            case 0:
                // Returns whatever getPosition returns instead of Unit.
                return GeolocationPlugin.getPosition((GeolocationPlugin) this.target, (PluginCall) this.argument);
            case 1:
                StateSource stateSource = (StateSource) this.target;
                // The argument is a holder. Its value is unwrapped and passed as the new state
                // together with the source itself.
                stateSource.listener.onStateChanged(stateSource, (StateValue) ((ValueHolder) this.argument).value);
                return Unit.INSTANCE;
            case 2:
                WebViewActivity webViewActivity = (WebViewActivity) this.target;
                Dialog dialog = (Dialog) this.argument;
                // The exit-dialog flag is cleared and the exit button re-enabled before the dialog
                // is dismissed and the activity finished.
                webViewActivity.exitDialogVisible = false;
                View view = webViewActivity.exitButton;
                if (view != null) {
                    view.setEnabled(true);
                }
                dialog.dismiss();
                webViewActivity.finish();
                return Unit.INSTANCE;
            default:
                WebViewActivity webViewActivity2 = (WebViewActivity) this.target;
                MenuEntry menuEntry = (MenuEntry) this.argument;
                // A menu entry whose target resolves to null loads nothing, but the menu is still
                // closed.
                String url = webViewActivity2.resolveUrl(menuEntry.target);
                if (url != null) {
                    WebView webView = webViewActivity2.webView;
                    if (webView != null) {
                        webView.loadUrl(url);
                    } else {
                        // Reading webView before it was set raises the uninitialized-property
                        // exception instead of skipping the load.
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                }
                webViewActivity2.closeMenu();
                return Unit.INSTANCE;
        }
    }
}
