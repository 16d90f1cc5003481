/*
 * Runnable with four untyped argument slots and a kind code; run() casts them by kind and carries
 * out one job. Kind 0 looks up the advertising id and guesses whether the device is an emulator,
 * then posts an ad loading task to the main thread; kind 1 invokes a Capacitor plugin method and
 * turns failures into rejected calls; kind 2 hands a request to the OpenTelemetry OkHttp sender;
 * any other kind dismisses a dialog and opens a full-screen image viewer with close, save and
 * share controls over the activity's root layout.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginHandle;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.dorletec.template.AdHelper;
import com.dorletec.template.AppConfig;
import com.dorletec.template.WebViewActivity;

import io.opentelemetry.exporter.sender.okhttp.internal.OkHttpHttpSender;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.function.Consumer;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.text.StringsKt;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run(); any value other than 0, 1 or 2 opens the image viewer.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TaskRunner(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                Context context = (Context) first;
                Activity activity = (Activity) second;
                Intent intent = (Intent) third;
                AppConfig appConfig = (AppConfig) fourth;
                String adId = null;
                try {
                    // The advertising id lookup blocks and may fail; any Throwable is logged and
                    // leaves adId null, which is passed on unchanged.
                    adId = AdHelper.formatId(AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
                } catch (Throwable error) {
                    JsonUtils.logJoined("advertising id unavailable: ", error.getMessage(), "AdCheck");
                }
                boolean isEmulator = false;

                String fingerprint = Build.FINGERPRINT;
                Intrinsics.checkNotNullExpressionValue(fingerprint, "FINGERPRINT");
                // Case-sensitive substring checks: a fingerprint containing generic or emulator
                // marks an emulator without looking at the model; otherwise a model such as
                // Android SDK built for x86 also does.
                if (StringsKt.contains(fingerprint, "generic", false) || StringsKt.contains(fingerprint, "emulator", false)) {
                    isEmulator = true;
                } else {
                    String model = Build.MODEL;
                    Intrinsics.checkNotNullExpressionValue(model, "MODEL");
                    if (StringsKt.contains(model, "Emulator", false) || StringsKt.contains(model, "Android SDK built for", false)) {
                        isEmulator = true;
                    }
                }
                // The result is handed to the main looper so the ad task runs on the UI thread
                // whichever thread ran this.
                new Handler(Looper.getMainLooper()).post(new AdLoadTask(adId, isEmulator, activity, intent, appConfig));
                return;
            }

            case 1: {
                PluginHandle handle = (PluginHandle) first;
                String methodName = (String) second;
                PluginCall call = (PluginCall) third;
                CapacitorBridge bridge = (CapacitorBridge) fourth;
                String pluginId = handle.getId();
                Intrinsics.checkNotNullExpressionValue(pluginId, "getId(...)");
                try {
                    handle.invoke(methodName, call);
                    // Only calls still kept alive after invoke returns are stored in savedCalls
                    // under their callback id.
                    if (call.isKeptAlive()) {
                        bridge.savedCalls.put(call.getCallbackId(), call);
                    }
                    return;
                } catch (Exception exception) {
                    String reason;
                    Throwable error = exception;
                    // Matched by class name, so only that exact class counts as an unimplemented
                    // method, rejected with code UNIMPLEMENTED, e.g. Echo.ping() is not
                    // implemented on Android.
                    if (error.getClass().getName().equals("com.getcapacitor.InvalidPluginMethodException")) {
                        StringBuilder message = new StringBuilder();
                        message.append(pluginId);
                        message.append(".");
                        message.append(methodName);
                        message.append("() is not implemented on Android");
                        call.reject(message.toString(), "UNIMPLEMENTED");
                    } else {
                        // Report the exception thrown by the plugin method itself, not the reflection wrapper
                        InvocationTargetException invocationTargetException = error instanceof InvocationTargetException ? (InvocationTargetException) error : null;
                        if (invocationTargetException != null) {
                            Throwable targetException = invocationTargetException.getTargetException();
                            if (targetException != null) {
                                error = targetException;
                            }
                        }
                        Log.e("CapacitorHost", pluginId + "." + methodName + " threw", error);
                        // A null message falls back to the class name, e.g. a bare
                        // NullPointerException from Echo.ping yields Echo.ping failed:
                        // NullPointerException.
                        String errorMessage = error.getMessage();
                        StringBuilder failure = new StringBuilder();
                        failure.append(pluginId);
                        failure.append(".");
                        failure.append(methodName);
                        failure.append(" failed: ");
                        if (errorMessage == null) {
                            reason = error.getClass().getSimpleName();
                        } else {
                            reason = errorMessage;
                        }
                        failure.append(reason);
                        // The cause is attached only when the unwrapped throwable is an Exception;
                        // an unwrapped Error is reported with message and code but no cause.
                        call.reject(failure.toString(), "PLUGIN_ERROR", error instanceof Exception ? (Exception) error : null);
                    }
                    return;
                }
            }
            case 2:
                // Forwards all four slots to the sender unchanged.
                OkHttpHttpSender.sendRequest((OkHttpHttpSender) first, (OutgoingRequest.Builder) second, (Consumer) third, (Consumer) fourth);
                return;
            default: {
                AlertDialog dialog = (AlertDialog) first;
                WebViewActivity activity = (WebViewActivity) second;
                Bitmap current = (Bitmap) third;
                File toShare = (File) fourth;
                // The viewer works on single-item lists of the given bitmap and file; index is the
                // shared position read by the save, share and gesture listeners, so they act on
                // the image on screen.
                dialog.dismiss();
                List bitmaps = CollectionsKt.listOf(current);
                List files = CollectionsKt.listOf(toShare);
                // The viewer views are attached to the activity's root layout, so they cover the
                // page until removed.
                FrameLayout rootLayout = activity.getRootLayout();
                float dp = activity.getResources().getDisplayMetrics().density;
                IntRef index = new IntRef();
                index.element = 0;
                // scale, pivotX and width are shared by the pinch and gesture listeners; scale
                // starts at 1, the other two at 0.
                FloatRef scale = new FloatRef();
                scale.element = 1.0f;
                FloatRef pivotX = new FloatRef();
                FloatRef width = new FloatRef();
                LinearLayout topBar = new LinearLayout(activity);
                // Top bar is full width and 56 dp tall, with gravity 48 (Gravity.TOP); at density
                // 2.0 it is 112 px high and the 16 dp padding is 32 px.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, (int) (56 * dp));
                params.gravity = 48;
                topBar.setLayoutParams(params);
                topBar.setOrientation(LinearLayout.HORIZONTAL);
                topBar.setGravity(Gravity.CENTER_VERTICAL);
                topBar.setBackgroundColor(Color.parseColor(""));
                int padding = (int) (16 * dp);
                topBar.setPadding(padding, 0, padding, 0);
                TextView closeButton = new TextView(activity, null, 0);
                closeButton.setText("");
                closeButton.setTextSize(24.0f);
                closeButton.setTextColor(Color.WHITE);
                int innerPadding = (int) (8 * dp);
                closeButton.setPadding(innerPadding, innerPadding, padding, innerPadding);
                closeButton.setOnClickListener(new ViewerCloseListener(rootLayout, activity));
                topBar.addView(closeButton);
                TextView pageIndicator = new TextView(activity, null, 0);
                pageIndicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                // Shows the position as e.g. 1 / 3 only when more than one bitmap exists; with the
                // single bitmap here the text starts empty.
                pageIndicator.setText(bitmaps.size() > 1 ? (index.element + 1) + " / " + bitmaps.size() : "");
                pageIndicator.setTextSize(16.0f);
                pageIndicator.setTextColor(Color.WHITE);
                pageIndicator.setGravity(Gravity.CENTER);
                topBar.addView(pageIndicator);
                TextView saveButton = new TextView(activity, null, 0);
                saveButton.setText(UiString.SAVE.text());
                saveButton.setTextSize(14.0f);
                saveButton.setTextColor(Color.parseColor(""));
                saveButton.setPadding(padding, innerPadding, innerPadding, innerPadding);
                saveButton.setOnClickListener(new SaveImageListener(activity, files, index));
                topBar.addView(saveButton);
                TextView shareButton = new TextView(activity, null, 0);
                shareButton.setText(UiString.SHARE.text());
                shareButton.setTextSize(14.0f);
                shareButton.setTextColor(Color.parseColor(""));
                shareButton.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
                shareButton.setOnClickListener(new ClickHandler(activity, files, index, 1));
                topBar.addView(shareButton);
                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setBackgroundColor(Color.BLACK);
                imageView.setImageBitmap((Bitmap) bitmaps.get(index.element));
                // The touch listener feeds every event to both detectors: pinch changes scale on
                // the image, while the gesture listener receives the same scale, pivot and width
                // holders plus the bitmaps, index and page indicator.
                ScaleGestureDetector scaleDetector = new ScaleGestureDetector(activity, new PinchZoomListener(scale, imageView));
                GestureDetector gestureDetector = new GestureDetector(activity, new ViewerGestureListener(scale, pivotX, width, imageView, bitmaps, index, pageIndicator));
                imageView.setOnTouchListener(new ViewerTouchListener(scaleDetector, gestureDetector));
                rootLayout.addView(imageView);
                // The bar goes on top of the image, so its buttons stay reachable.
                rootLayout.addView(topBar);
                return;
            }
        }
    }
}
