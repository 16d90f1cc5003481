/*
 * Performs one of sixteen branches on a WebViewActivity, chosen by kind each time provide runs.
 * Branches build helpers such as the PDF exporter, download helper, GATT manager and scanner
 * bridge. Others navigate the web view, show the about dialog, open the folder picker or start a
 * Bluetooth LE scan, which is the default. Several branches read the activity's config or webView
 * and throw through throwUninitializedPropertyAccessException when those are unset. A supplier
 * using those kinds must therefore run only after the activity has assigned them. Menu branches 10
 * to 13 also close the menu.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;
import android.util.Log;
import android.view.Gravity;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletec.template.ActivityExtension;
import com.dorletec.template.AppConfig;
import com.dorletec.template.CodeScannerBridge;
import com.dorletec.template.ConsentManager;
import com.dorletec.template.DialogTheme;
import com.dorletec.template.DownloadHelper;
import com.dorletec.template.PdfExporter;
import com.dorletec.template.WebViewActivity;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each kind is a separate action on the activity. provide returns a built helper, a Boolean (kind
 * 6), or Unit.INSTANCE when the action only has side effects.
 */
public final class WebViewActionSupplier implements ReceiverFunction {
    /**
     * Selects the branch in provide; any value outside 0 to 14 runs the Bluetooth scan.
     */
    public final int kind;
    public final WebViewActivity activity;

    public WebViewActionSupplier(int kind, WebViewActivity webViewActivity) {
        this.kind = kind;
        this.activity = webViewActivity;
    }

    @Override
    public final Object provide() {
        WebViewActivity webViewActivity = this.activity;
        switch (this.kind) {
            case 0: {
                return new PdfExporter(webViewActivity, new WebViewActivitySupplier(6, webViewActivity), new WebViewCallbacks(0, webViewActivity), new LazyProvider(5, webViewActivity), new WebViewHandler(3, webViewActivity), new WebViewListener(3, webViewActivity), new ResultCallback2(0, webViewActivity));
            }
            case 1: {
                return new DownloadHelper(webViewActivity);
            }
            case 2: {
                return new GattManager(webViewActivity, new WebViewCallback(1, webViewActivity));
            }
            case 3: {
                return new CodeScannerBridge(webViewActivity, new ScannerCallback(2, webViewActivity));
            }
            case 4: {
                AppConfig appConfig = webViewActivity.config;
                if (appConfig == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("config");
                    throw null;
                }
                // Push registration starts on a separate named thread only when config enables it.
                // The branch returns at once without waiting for that thread.
                if (appConfig.pushEnabled) {
                    Context applicationContext = webViewActivity.getApplicationContext();
                    new Thread(new ContextTask(14, applicationContext), "push-register").start();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                WebView webView = webViewActivity.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                // Goes forward only when the history allows it, and reads and checks webView again
                // before using it.
                if (webView.canGoForward()) {
                    WebView webView2 = webViewActivity.webView;
                    if (webView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    webView2.goForward();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                // Returns true only when the activity has consent enabled and ConsentManager
                // allows ad requests; otherwise it returns false. The boolean is autoboxed to
                // Boolean.
                boolean canRequest = false;
                if (webViewActivity.consentEnabled) {
                    ConsentManager.Companion.getClass();
                    if (ConsentManager.canRequestAds(webViewActivity)) {
                        canRequest = true;
                    }
                }
                return canRequest;
            }
            case 7: {
                webViewActivity.performQuickAction();
                return Unit.INSTANCE;
            }
            case 8: {
                webViewActivity.performToolbarAction();
                return Unit.INSTANCE;
            }
            case 9: {
                // If no activity can open the document tree, a toast is shown. Any pending folder
                // callback then gets null and is cleared, so it is not left waiting for a result.
                try {
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                    webViewActivity.folderPickerLauncher.start(intent, null);
                } catch (Exception unused) {
                    CommonHelpers.showToast(UiString.FOLDER_PICKER_UNAVAILABLE, new Object[0], webViewActivity, 0);
                    ValueCallback valueCallback = webViewActivity.folderCallback;
                    if (valueCallback != null) {
                        valueCallback.onReceiveValue(null);
                    }
                    webViewActivity.folderCallback = null;
                }
                return Unit.INSTANCE;
            }
            case 10: {
                // Closes the menu first. With confirmExit set, the exit dialog is shown; otherwise
                // the activity finishes at once.
                webViewActivity.closeMenu();
                AppConfig appConfig2 = webViewActivity.config;
                if (appConfig2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("config");
                    throw null;
                }
                if (appConfig2.confirmExit) {
                    webViewActivity.showExitConfirmation(false);
                } else {
                    webViewActivity.finish();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                AppConfig appConfig3 = webViewActivity.config;
                if (appConfig3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("config");
                    throw null;
                }
                // Opens the external link from config before closing the menu.
                webViewActivity.openExternalLink(appConfig3.getTwitterLink());
                webViewActivity.closeMenu();
                return Unit.INSTANCE;
            }
            case 12: {
                // The version text defaults to "1.0". It is replaced by the package's versionName
                // only when the lookup succeeds and returns non-null.
                String versionName = "1.0";
                float density = webViewActivity.getResources().getDisplayMetrics().density;
                // Converts 20 dp to pixels using display density, for example 20 × 2.0 = 40 px;
                // the int cast drops any fraction.
                int padding = (int) (20 * density);
                try {
                    String packageVersion = webViewActivity.getPackageManager().getPackageInfo(webViewActivity.getPackageName(), 0).versionName;
                    if (packageVersion != null) {
                        versionName = packageVersion;
                    }
                } catch (Exception ignored) {
                    // The default version text is shown
                }
                LinearLayout linearLayout = new LinearLayout(webViewActivity);
                // The about text sits above the version line.
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(padding, padding, padding, padding);
                TextView textView = new TextView(webViewActivity);
                AppConfig appConfig4 = webViewActivity.config;
                if (appConfig4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("config");
                    throw null;
                }
                textView.setText(appConfig4.getAboutUs());
                textView.setTextSize(14.0f);
                textView.setTextColor(DialogTheme.getPalette(webViewActivity).title);
                linearLayout.addView(textView);
                TextView textView2 = new TextView(webViewActivity);
                textView2.setText(UiString.VERSION.text(versionName));
                textView2.setTextSize(12.0f);
                textView2.setTextColor(DialogTheme.getPalette(webViewActivity).body);
                // Adds a top gap of 16 dp between the version line and the about text, for example
                // 16 × 1.5 = 24 px.
                textView2.setPadding(0, (int) (16 * density), 0, 0);
                textView2.setGravity(Gravity.CENTER);
                textView2.setClickable(true);
                ShareRequest shareRequest = new ShareRequest();
                ClickState clickState = new ClickState();
                // Each dialog gets a fresh ClickState and ShareRequest, so click state is not
                // shared between separate openings.
                textView2.setOnClickListener(new VersionClickListener(clickState, shareRequest, webViewActivity, 1));
                linearLayout.addView(textView2);
                // The OK button has a null listener, so pressing it only dismisses the dialog.
                DialogTheme.createAlertDialogBuilder(webViewActivity).setTitle(UiString.MENU_ABOUT.text()).setView(linearLayout).setPositiveButton(UiString.OK.text(), null).show();
                webViewActivity.closeMenu();
                return Unit.INSTANCE;
            }
            case 13: {
                webViewActivity.performMenuAction();
                webViewActivity.closeMenu();
                return Unit.INSTANCE;
            }
            case 14: {
                return new ActivityExtension.Handle(webViewActivity);
            }
            default: {
                // Reports bluetooth_unavailable when there is no adapter. It reports bluetooth_off
                // when the adapter is disabled or gives no LE scanner; only past these checks is a
                // scan attempted.
                BleSensorBridge bridge = webViewActivity.bleBridge();
                BluetoothAdapter adapter = bridge.getAdapter();
                if (adapter == null) {
                    bridge.reportError("bluetooth_unavailable");
                } else if (!adapter.isEnabled()) {
                    bridge.reportError("bluetooth_off");
                } else {
                    BluetoothLeScanner bluetoothLeScanner = adapter.getBluetoothLeScanner();
                    if (bluetoothLeScanner == null) {
                        bridge.reportError("bluetooth_off");
                    } else {
                        // Stops any running scan and clears earlier discoveries, so results start
                        // fresh.
                        if (bridge.scanning) {
                            bridge.stopScan();
                        }
                        bridge.discovered.clear();
                        // Builds one service-UUID scan filter for each of the four UUIDs,
                        // presizing the list through sizeOrDefault.
                        Iterable<UUID> iterable = (Iterable) ArrayUtils.asList(new UUID[]{BleSensorBridge.firstServiceUuid, BleSensorBridge.secondServiceUuid, BleSensorBridge.thirdServiceUuid, BleSensorBridge.fourthServiceUuid});
                        ArrayList<ScanFilter> arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable));
                        for (UUID uuid : iterable) {
                            arrayList.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
                        }
                        ScanSettings build = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                        try {
                            // scanning is set and the state event sent only after startScan
                            // returns. A DelayedTask is then posted for 15000 ms, which is 15 s.
                            // If startScan throws, the failure is logged and reported as
                            // scan_failed without setting scanning.
                            bluetoothLeScanner.startScan(arrayList, build, bridge.scanCallback);
                            bridge.scanning = true;
                            bridge.eventSink.invoke(new JSONObject().put("kind", "state").put("state", "scanning"));
                            bridge.handler.postDelayed(new DelayedTask(1, bridge), 15000L);
                        } catch (Exception e) {
                            Log.w("BleSensorBridge", "startScan failed", e);
                            bridge.reportError("scan_failed");
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
