/*
 * Runs one action on a WebViewActivity per instance, chosen by the kind fixed at construction.
 * Kinds 0, 2, 8 and 11, and the default, build and return helper objects wired to the activity.
 * Kind 1 returns a collection of ad-block hosts read from assets, and kind 13 returns a Boolean.
 * The remaining kinds act on the UI and return Unit.INSTANCE. Callers must cast the Object result
 * to whatever their kind returns.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.webkit.WebView;

import com.dorletec.template.AdManager;
import com.dorletec.template.AppConfig;
import com.dorletec.template.CallbackCoordinator;
import com.dorletec.template.DialogTheme;
import com.dorletec.template.WebViewActivity;
import com.dorletec.template.support.ActivitySupport;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

// Deferred actions on a WebViewActivity, selected by kind.
public final class WebViewLambda implements ReceiverFunction {
    /**
     * Selects the action call() runs. Values 0 to 11 and 13 each have a case, and any other value falls
     * through to the default, which builds an ActivitySupport.
     */
    public final int kind;
    /**
     * Every branch reads from or acts on this activity, and the class keeps no other state between
     * calls.
     */
    public final WebViewActivity activity;


    public WebViewLambda(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        switch(kind) {
            case 0: {
                WebViewActivity webViewActivity = activity;
                ActivityCallback callback = new ActivityCallback(5, webViewActivity);
                ActivityListener listener = new ActivityListener(3, webViewActivity);
                ActivityHandler handler = new ActivityHandler(1, webViewActivity);
                // The coordinator receives the activity plus three helpers built over that same
                // activity with their own kind numbers.
                return new CallbackCoordinator(webViewActivity, callback, listener, handler);
            }
            case 1: {
                // Reads the ad-block host list from the assets; an empty set on any failure.
                Context context = activity;
                try {
                    AssetManager am = context.getAssets();
                    // A missing asset throws here, before the reader exists, and the outer catch
                    // turns that into the empty result.
                    InputStream is = am.open("adblock_hosts.txt");
                    InputStreamReader isr = new InputStreamReader(is, Charsets.UTF_8);
                    // Lines are decoded as UTF-8 through an 8192-char buffer.
                    BufferedReader reader = new BufferedReader(isr, 8192);
                    Collection dest;
                    try {
                        ReaderLineSequence lines = new ReaderLineSequence(reader);
                        // Each line passes through the activity's parseHostsFileLine, bound to
                        // this context, before it reaches the set.
                        ActivityFunctionReference lineParser = new ActivityFunctionReference(1, context, WebViewActivity.class, "parseHostsFileLine", "parseHostsFileLine(Ljava/lang/String;)Ljava/lang/String;", 0);
                        MappedSequence hosts = SequenceTransforms.mapEach(new OnceSequence(lines), lineParser);
                        // A LinkedHashSet drops repeated hosts and keeps the order in which they
                        // first appear in the file.
                        dest = new LinkedHashSet();
                        Iterator it = hosts.iterator();
                        while (it.hasNext()) {
                            Object element = it.next();
                            dest.add(element);
                        }
                    } catch (Throwable throwable) {
                        // On failure the reader is closed with the original throwable passed
                        // along, and that throwable is then rethrown. An Exception reaches the
                        // outer catch, but an Error escapes call.
                        try {
                            throw throwable;
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(reader, throwable);
                            throw th;
                        }
                    }
                    // The success path closes the reader itself, because the inner catch closes it
                    // only on failure.
                    reader.close();
                    return dest;
                } catch (Exception e) {
                    e.getMessage();
                    return EmptyValues.INSTANCE;
                }
            }
            case 2: {
                WebViewActivity webViewActivity3 = activity;
                WebViewBridgeCallback webViewBridgeCallback1 = new WebViewBridgeCallback(2, webViewActivity3);
                return new PasskeyBridge(webViewActivity3, webViewBridgeCallback1);
            }
            case 3: {
                Activity permissionActivity = activity;
                // Request code 1120 comes back with the user's answer in the activity's
                // onRequestPermissionsResult.
                permissionActivity.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 1120);
                return Unit.INSTANCE;
            }
            case 4: {
                WebViewActivity activity4 = activity;
                activity4.shareApp();
                return Unit.INSTANCE;
            }
            case 5: {
                WebViewActivity webViewActivity2 = activity;
                WebView webView = webViewActivity2.webView;
                String currentUrl = webView.getUrl();
                AppConfig appConfig = webViewActivity2.config;
                if (Intrinsics.areEqual(appConfig.getAppMode(), "url") && currentUrl != null && !StringSearch.isBlank(currentUrl)
                        && (StringOps.startsWith(currentUrl, "http://", false) || StringOps.startsWith(currentUrl, "https://", false))) {
                    WebView webView2 = webViewActivity2.webView;
                    String body = ShareUtils.resolveTitle(webView2.getTitle(), currentUrl);
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    // With a resolved title, the text is the title, a newline, then the URL; a
                    // null title leaves just the URL and sets no subject.
                    String shareText = body != null ? StringConcat.of(body, "\n", currentUrl) : currentUrl;
                    shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                    if (body != null) {
                        shareIntent.putExtra("android.intent.extra.SUBJECT", body);
                    }
                    try {
                        webViewActivity2.startActivity(Intent.createChooser(shareIntent, UiString.SHARE_VIA.text()));
                    } catch (Exception shareError) {
                        // No activity can show the chooser.
                    }
                } else {
                    webViewActivity2.shareApp();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                WebViewActivity webViewActivity4 = activity;
                // The work is posted through runOnUiThread, which runs it at once when already on
                // the UI thread and queues it otherwise.
                webViewActivity4.runOnUiThread(new WebViewActionRunnable2(6, webViewActivity4));
                return Unit.INSTANCE;
            }
            case 7: {
                WebViewActivity webViewActivity5 = activity;
                webViewActivity5.handleDeferredAction();
                return Unit.INSTANCE;
            }
            case 8: {
                WebViewActivity webViewActivity6 = activity;
                return webViewActivity6.createController();
            }
            case 9: {
                WebViewActivity webViewActivity7 = activity;
                AppConfig appConfig2 = webViewActivity7.config;
                String youtubeLink = appConfig2.getYoutubeLink();
                webViewActivity7.openLink(youtubeLink);
                webViewActivity7.closeMenu();
                return Unit.INSTANCE;
            }
            case 10: {
                WebViewActivity webViewActivity8 = activity;
                // The message holds the email text followed by a blank line only when an email is
                // configured, then the phone text when a phone is set; with neither, the dialog
                // shows an empty message and only the OK button.
                StringBuilder message = new StringBuilder();
                AppConfig appConfig3 = webViewActivity8.config;
                if (appConfig3.getContactEmail().length() > 0) {
                    UiString emailString = UiString.CONTACT_EMAIL;
                    AppConfig appConfig4 = webViewActivity8.config;
                    String contactText = emailString.text(appConfig4.getContactEmail());
                    message.append(contactText);
                    message.append("\n\n");
                }
                AppConfig appConfig5 = webViewActivity8.config;
                if (appConfig5.getContactPhone().length() > 0) {
                    UiString phoneString = UiString.CONTACT_PHONE;
                    AppConfig appConfig6 = webViewActivity8.config;
                    String phoneText = phoneString.text(appConfig6.getContactPhone());
                    message.append(phoneText);
                }
                AlertDialog.Builder builder = DialogTheme.createAlertDialogBuilder(webViewActivity8);
                // A null listener on the positive button means pressing it just dismisses the
                // dialog.
                AlertDialog.Builder builder2 = builder.setTitle(UiString.MENU_CONTACT.text()).setMessage(message.toString()).setPositiveButton(UiString.OK.text(), null);
                AppConfig appConfig7 = webViewActivity8.config;
                if (appConfig7.getContactEmail().length() > 0) {
                    // The send-email and call buttons appear only for a non-empty email and phone
                    // respectively, matching the lines added to the message above.
                    builder2.setNeutralButton(UiString.SEND_EMAIL.text(), new ActivityDialogListener(3, webViewActivity8));
                }
                AppConfig appConfig8 = webViewActivity8.config;
                if (appConfig8.getContactPhone().length() > 0) {
                    builder2.setNegativeButton(UiString.CALL.text(), new ActivityDialogAction(6, webViewActivity8));
                }
                builder2.show();
                webViewActivity8.closeMenu();
                return Unit.INSTANCE;
            }
            case 11: {
                WebViewActivity webViewActivity10 = activity;
                AppConfig appConfig9 = webViewActivity10.config;
                ActivitySupplier supplier = new ActivitySupplier(5, webViewActivity10);
                ActivityConsumer consumer = new ActivityConsumer(6, webViewActivity10);
                ActivityObserver observer = new ActivityObserver(4, webViewActivity10);
                ActivityCallback callback = new ActivityCallback(2, webViewActivity10);
                ActivityNotifier notifier = new ActivityNotifier(0, webViewActivity10);
                // The ad manager gets the config and five helpers built over the same activity.
                return new AdManager(webViewActivity10, appConfig9, supplier, consumer, observer, callback, notifier);
            }
            case 13: {
                // The origin check of the Capacitor channels: the main frame shows the app's own page.
                String url = activity.currentUrl;
                // A null URL returns false without calling opensInApp, and the boolean comes back
                // autoboxed as the Object result.
                return url != null && activity.opensInApp(url);
            }
            default: {
                WebViewActivity webViewActivity = activity;
                ActivityCallback callback = new ActivityCallback(0, webViewActivity);
                ActivityListener listener = new ActivityListener(0, webViewActivity);
                return new ActivitySupport(webViewActivity, callback, listener);
            }
        }
    }
}
