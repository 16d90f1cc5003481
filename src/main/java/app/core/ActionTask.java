/*
 * A Runnable that holds four untyped slots and a kind code; run() casts the slots to the types
 * that kind expects and does one job. Kind 0 loads launcher icons and posts them on through
 * LauncherIcons.mainHandler(). Kind 1 cancels one work spec on every scheduler and then schedules
 * the list again. Kind 2 applies screen brightness through the plugin. Any other kind answers a JS
 * bridge request. A throwable from any branch, checked or not, leaves run() as it was thrown.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.WindowManager;

import androidx.work.Configuration;
import androidx.work.impl.WorkDatabase;

import com.elylucas.capscreenbrightness.ScreenBrightnessPlugin;
import com.getcapacitor.PluginCall;
import com.dorletec.template.AppConfig;
import com.dorletec.template.JsBridge;
import com.dorletec.template.LauncherIcons;
import com.dorletec.template.LauncherModels;
import com.dorletec.template.LauncherSetup;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ActionTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The arguments are not in field order: o goes to first, the trailing int becomes kind, and
     * the caller must put values in the slots that the chosen kind casts.
     */
    public ActionTask(Object o, Object o1, Object o2, Object o3, int i) {
        this.kind = i;
        this.first = o;
        this.second = o1;
        this.third = o2;
        this.fourth = o3;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    Bitmap icon;
                    Activity activity = (Activity) this.first;
                    AppConfig app = (AppConfig) this.second;
                    String siteUrl = app.siteUrl;
                    LauncherSetup.Callback callback = (LauncherSetup.Callback) this.third;
                    LauncherIcons.Request request = (LauncherIcons.Request) this.fourth;
                    // Minimal display mode turns off both icon loads, so both icons end up null.
                    boolean minimal = Intrinsics.areEqual(app.displayMode(), "minimal");
                    if (!app.hasIcon() || minimal) {
                        icon = null;
                    } else {
                        icon = LauncherIcons.load(900, activity, app.iconUrl);
                    }
                    LauncherModels.Icons icons = new LauncherModels.Icons(icon, StringOps.startsWith(siteUrl, "https://", false) && !minimal ? LauncherIcons.load(256, activity, siteUrl) : null);
                    // The icons are posted rather than handed over directly; ActionRunner code 4
                    // gets the activity, callback, config, icons and request.
                    LauncherIcons.mainHandler().post(new ActionRunner(activity, callback, app, icons, request, 4));
                    break;
                case 1:
                    List list = (List) this.first;
                    WorkKey workKey = (WorkKey) this.second;
                    Configuration configuration = (Configuration) this.third;
                    WorkDatabase workDatabase = (WorkDatabase) this.fourth;
                    // Cancelling on every scheduler finishes before schedule is called with the
                    // same list.
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((WorkScheduler) it.next()).cancel(workKey.specId);
                    }
                    WorkSchedulers.schedule(configuration, workDatabase, list);
                    break;
                case 2:
                    ScreenBrightnessPlugin.applyBrightness((WindowManager.LayoutParams) this.first, (Float) this.second, (RequestContext) this.third, (PluginCall) this.fourth);
                    break;
                default:
                    JsBridge.Session session = (JsBridge.Session) this.first;
                    String requestId = (String) this.second;
                    String message = (String) this.third;
                    String error = (String) this.fourth;
                    // The session is released only when this reply matches its pending id. A
                    // different id leaves the pending request in place, but it is still answered
                    // below.
                    if (Intrinsics.areEqual(session.pendingRequestId, requestId)) {
                        session.pendingRequestId = null;
                        session.release();
                    }
                    // The string requestId goes through NumericParser.parseNumber before it is
                    // stored, so the JSON carries that parsed value and not the raw text.
                    JSONObject response = new JSONObject().put("requestId", NumericParser.parseNumber(requestId));
                    // A message takes priority over an error. With neither present, the error
                    // field is "unavailable".
                    if (message != null) {
                        response.put("message", message);
                    } else {
                        response.put("error", error == null ? "unavailable" : error);
                    }
                    WebViewCallback webViewCallback = session.callback;
                    Intrinsics.checkNotNull(response);
                    webViewCallback.invoke(response);
                    break;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only ends this path, and the original
            // throwable comes out unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
