/*
 * Runs one deferred action chosen by an integer kind, reading its inputs from three untyped slots:
 * target, payload and callback. Kinds 0 to 10 each cast the slots to fixed types, and any other
 * kind runs the location-start path, so whoever builds a task must store objects of exactly the
 * types that case expects, or run fails with a ClassCastException. Any Throwable, checked ones
 * included, leaves run unwrapped through rethrow. The cases cover app service tasks, billing
 * launch and catalog queries, script evaluation, telemetry flush and shutdown completion, the
 * status bar overlay, a GATT connection, contact picking, file saving, an image error dialog and
 * location start.
 */
package app.core;

import android.app.AlertDialog;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;

import com.capacitorjs.plugins.statusbar.StatusBarPlugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.cordova.MockCordovaWebViewImpl;
import com.onesignal.core.internal.application.impl.ApplicationService;
import com.dorletec.template.AppConfig;
import com.dorletec.template.DownloadHelper;
import com.dorletec.template.LocationController;
import com.dorletec.template.WebViewActivity;
import com.dorletec.template.billing.BillingManager;

import io.opentelemetry.sdk.common.CompletableResultCode;
import io.opentelemetry.sdk.metrics.export.PeriodicMetricReader;
import io.opentelemetry.sdk.trace.export.SimpleSpanProcessor;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DispatchTask implements Runnable {
    /**
     * Selects the case in run; any value outside 0 to 10 falls to the default location case.
     */
    public final int kind;
    public final Object target;
    public final Object callback;
    public final Object payload;

    // Rethrows checked exceptions (e.g. from JSON handling) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged and the declared
        // return is never reached; callers write throw rethrow(th) only so the compiler sees the
        // branch end.
        throw (T) th;
    }

    /**
     * Arguments map to target, payload and callback in that order, which differs from the field
     * declaration order; kind is passed last.
     */
    public DispatchTask(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
        this.callback = obj3;
    }

    /**
     * Fixes kind at 0; the Runnable goes to callback and the second service to payload, matching
     * the argument order case 0 hands to ApplicationService.runTask.
     */
    public DispatchTask(ApplicationService applicationService, Runnable runnable, ApplicationService otherService) {
        this.kind = 0;
        this.target = applicationService;
        this.callback = runnable;
        this.payload = otherService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            int i = this.kind;
            switch (i) {
                case 0:
                    ApplicationService.runTask((ApplicationService) this.target, (Runnable) this.callback, (ApplicationService) this.payload);
                    return;
                case 1: {
                    BillingManager billingManager = (BillingManager) this.target;
                    com.android.billingclient.api.c flowParams = (com.android.billingclient.api.c) this.payload;
                    String productId = ((com.android.billingclient.api.e) this.callback).c;
                    // Launches the flow with the manager's stored activity; a non-zero first value
                    // in the result takes the failure path below, and zero returns with no further
                    // work.
                    com.android.billingclient.api.d billingFlow = billingManager.billingClient.c(billingManager.activity, flowParams);
                    if (billingFlow.a != 0) {
                        String tag = "BillingManager";
                        StringBuilder sb = new StringBuilder();
                        sb.append("launchBillingFlow FAILED: code=");
                        sb.append(billingFlow.a);
                        sb.append(" msg='");
                        sb.append(billingFlow.c);
                        sb.append("' product='");
                        sb.append(productId);
                        sb.append('\'');
                        String res = sb.toString();
                        Log.e(tag, res);
                        // The same text goes to logcat and to the log files, with level E and the
                        // BillingManager tag.
                        LogFiles.write("E", tag, res, null);
                        // onError is optional, so when it is null the failure is only logged; with
                        // a first value of 7 and product 'pro', for example, it receives Purchase
                        // failed (code=7) for 'pro'.
                        RenderCallback result = billingManager.onError;
                        if (result != null) {
                            result.invoke("Purchase failed (code=" + billingFlow.a + ") for '" + productId + "'");
                            return;
                        }
                        return;
                    }
                    return;
                }
                case 2: {
                    MockCordovaWebViewImpl mockCordovaWebViewImpl = (MockCordovaWebViewImpl) this.target;
                    String script = (String) this.payload;
                    ValueCallback valueCallback = (ValueCallback) this.callback;
                    // WebView expects this call on its UI thread, so this task must run there;
                    // evaluateJavascript hands the script's result to valueCallback.
                    mockCordovaWebViewImpl.webView.evaluateJavascript(script, valueCallback);
                    return;
                }
                case 3:
                    // The three results are passed as target, payload, callback, the same order
                    // the four-argument constructor takes them.
                    PeriodicMetricReader.endFlush((CompletableResultCode) this.target, (CompletableResultCode) this.payload,
                            (CompletableResultCode) this.callback);
                    return;
                case 4:
                    SimpleSpanProcessor.endShutdown((SimpleSpanProcessor) this.target, (CompletableResultCode) this.payload,
                            (CompletableResultCode) this.callback);
                    return;
                case 5:
                    // payload must hold a boxed Boolean, and the plugin call in callback is passed
                    // along for the plugin to finish.
                    StatusBarPlugin.setOverlaysWebViewOnUiThread((StatusBarPlugin) this.target, (Boolean) this.payload, (PluginCall) this.callback);
                    return;
                case 6: {
                    GattManager gattManager = (GattManager) this.target;
                    String address = (String) this.payload;
                    GattManager.GattConnection gattConnection = (GattManager.GattConnection) this.callback;
                    gattManager.handleConnection(address, gattConnection);
                    return;
                }
                case 7: {
                    WebViewActivity webViewActivity = (WebViewActivity) this.target;
                    Uri uri = (Uri) this.payload;
                    String callbackId = (String) this.callback;
                    JSONObject contact = null;
                    try {
                        // A failed read is logged and leaves contact null, which is still reported
                        // to the page as a null contact rather than as an error.
                        contact = ContactsQuery.readContact(webViewActivity, uri);
                    } catch (Exception e) {
                        Log.w("WebViewActivity", "pickContact read failed", e);
                    }
                    String contactId = contact != null ? contact.optString("id") : null;
                    // A null contact gives a null id and optString gives an empty string for a
                    // missing id; both count as no id, so the permission check runs only when an
                    // id is present.
                    if ((contactId == null ? "" : contactId).length() > 0) {
                        PermissionUtils.ensurePermission(webViewActivity, "android.permission.READ_CONTACTS");
                    }
                    // put can throw the checked JSONException, which leaves through rethrow; for a
                    // callback id that NumericParser reads as 12 with no contact, the body is
                    // {"requestId":12,"contact":null}.
                    String jsonObject = new JSONObject().put("requestId", NumericParser.parseNumber(callbackId))
                            .put("contact", contact == null ? JSONObject.NULL : contact).toString();
                    // The result reaches the page under both an event name and a handler name,
                    // with the JSON body built above.
                    webViewActivity.emitEvent("appmint:contacts", "onAppMintContacts", jsonObject);
                    return;
                }
                case 8: {
                    WebViewActivity webViewActivity = (WebViewActivity) this.target;
                    DownloadHelper.DownloadRequest request = (DownloadHelper.DownloadRequest) this.payload;
                    Uri uri = (Uri) this.callback;
                    // The destination Uri comes from callback, while the file name and MIME type
                    // come from the request in payload.
                    webViewActivity.saveToUri(uri, request.fileName, request.mimeType);
                    return;
                }
                case 9: {
                    AlertDialog alertDialog = (AlertDialog) this.target;
                    WebViewActivity webViewActivity = (WebViewActivity) this.payload;
                    Throwable error = (Exception) this.callback;
                    // The dialog is dismissed before the message shows; the exception's message,
                    // possibly null, fills the IMAGE_LOAD_FAILED_REASON text.
                    alertDialog.dismiss();
                    UiString uiString = UiString.IMAGE_LOAD_FAILED_REASON;
                    String message = error.getMessage();
                    SharedUtils.showMessage(uiString, new Object[]{message}, webViewActivity, 0);
                    return;
                }
                case 10: {
                    WebViewActivity webViewActivity = (WebViewActivity) this.target;
                    String callbackId = (String) this.payload;
                    Object productIds = this.callback;
                    BillingManager billingManager = webViewActivity.billingManager;
                    AppConfig config = webViewActivity.config;
                    // With billing disabled or no manager, the page still gets an answer, an empty
                    // product array, for the same callback id.
                    if (!config.billingEnabled || billingManager == null) {
                        WebViewActivity.deliverProducts(webViewActivity, callbackId, new JSONArray());
                    } else {
                        // The raw callback slot is cast to List here, so it must hold the product
                        // ids; CatalogCallback gets the activity, the callback id and 0 for
                        // delivering the reply.
                        billingManager.queryCatalogProducts((List) productIds, new CatalogCallback(webViewActivity, callbackId, 0));
                    }
                    return;
                }
                default: {
                    WebViewActivity webViewActivity = (WebViewActivity) this.target;
                    String callbackId = (String) this.payload;
                    String json = (String) this.callback;
                    // A finishing or destroyed activity is skipped, so the controller is not
                    // touched for a screen that is going away.
                    if (webViewActivity.isFinishing() || webViewActivity.isDestroyed()) {
                        return;
                    }
                    LocationController controller = (LocationController) webViewActivity.locationController.getValue();
                    boolean accuracy = false;
                    try {
                        // Every caller id is queued, but only an IDLE controller is configured and
                        // started; a request arriving while it is in any other state just joins
                        // the pending list.
                        controller.pendingCallbacks.add(callbackId);
                        if (controller.state == LocationController.State.IDLE) {
                            try {
                                // A blank config becomes {}, so accuracy stays false, and
                                // malformed JSON is swallowed with the same result;
                                // {"accuracy":true} turns high accuracy on.
                                String configJson = StringSearch.isBlank(json) ? "{}" : json;
                                accuracy = new JSONObject(configJson).optBoolean("accuracy", false);
                            } catch (Exception e) {
                            }
                            controller.highAccuracy = accuracy;
                            // Updates are cleared before start so the new session begins with an
                            // empty list.
                            controller.updates.clear();
                            controller.start();
                        }
                    } catch (Exception e) {
                        // On any failure, including inside start, the controller is set back to
                        // IDLE and stopped so a later request can start it again; the queued
                        // callback id is not removed here.
                        LogUtils.logFailure("enableLocation failed: ", e.getMessage(), "LocationBridge");
                        controller.state = LocationController.State.IDLE;
                        controller.stop();
                        return;
                    }
                    return;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
}
