/*
 * Runs one of seven activity tasks, chosen by kind, each using the stored message string. The
 * tasks show NFC toasts, show an error toast, handle a deep link or incoming text, or launch the
 * folder tree or phone contact picker. Kinds 0 and 1 both pass the message to notifyNfcResult with
 * two empty strings after their toast.
 */
package app.core;

import android.content.Intent;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.Toast;

import com.dorletec.template.WebViewActivity;

import kotlin.Result;
import kotlin.Unit;

public final class WebViewTask3 implements Runnable {
    public final int kind;
    public final WebViewActivity activity;
    public final String message;

    public WebViewTask3(WebViewActivity webViewActivity, String str, int kind) {
        this.kind = kind;
        this.activity = webViewActivity;
        this.message = str;
    }

    /**
     * The marker argument only selects this overload; the overload fixes kind to 5, the folder
     * request.
     */
    public WebViewTask3(WebViewActivity webViewActivity, String str, WebViewActivity.FolderPickerMarker marker) {
        this.kind = 5;
        this.activity = webViewActivity;
        this.message = str;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                WebViewActivity webViewActivity = this.activity;
                String str = this.message;
                Toast.makeText(webViewActivity, "🔒 ".concat(UiString.NFC_LOCKED.text()), Toast.LENGTH_SHORT).show();
                webViewActivity.notifyNfcResult(str, "", "");
                return;
            }
            case 1: {
                WebViewActivity webViewActivity = this.activity;
                String str = this.message;
                Toast.makeText(webViewActivity, "✅ ".concat(UiString.NFC_FORMATTED_WRITTEN.text()), Toast.LENGTH_SHORT).show();
                webViewActivity.notifyNfcResult(str, "", "");
                return;
            }
            case 2: {
                WebViewActivity webViewActivity = this.activity;
                String str = this.message;
                Toast.makeText(webViewActivity, str, Toast.LENGTH_LONG).show();
                Log.e("WebViewActivity", "Error shown: " + str);
                return;
            }
            case 3: {
                WebViewActivity webViewActivity = this.activity;
                String str = this.message;
                // A deep link is dropped when the activity is finishing or destroyed. Otherwise it
                // is passed in the deep_link_url extra of a new intent.
                if (!webViewActivity.isFinishing() && !webViewActivity.isDestroyed()) {
                    webViewActivity.handleDeepLinkIntent(new Intent().putExtra("deep_link_url", str));
                }
                return;
            }
            case 4: {
                WebViewActivity webViewActivity = this.activity;
                String str = this.message;
                webViewActivity.handleIncoming(str);
                return;
            }
            case 5: {
                WebViewActivity webViewActivity = this.activity;
                String str = this.message;
                // Only one folder request may be pending at a time. A second one is answered
                // "busy" immediately, and the first stays pending.
                if (webViewActivity.pendingFolderRequest != null) {
                    webViewActivity.sendFolderResult("", str, "busy", false);
                } else {
                    // The request is recorded as pending before the picker launches. If launching
                    // throws, it is cleared again and answered "no_picker".
                    webViewActivity.pendingFolderRequest = str;
                    Object outcome;
                    try {
                        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                        // Asks for read, write, persistable and prefix grants, so the picked tree
                        // and its children stay usable across restarts.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        webViewActivity.folderAccessLauncher.start(intent, null);
                        outcome = Unit.INSTANCE;
                    } catch (Throwable th) {
                        // Any Throwable, not only Exception, is caught and turned into a failure
                        // result.
                        outcome = ResultHolder.createFailure(th);
                    }
                    if (outcome instanceof Result.Failure) {
                        webViewActivity.pendingFolderRequest = null;
                        webViewActivity.sendFolderResult("", str, "no_picker", false);
                    }
                }
                return;
            }
            default: {
                WebViewActivity webViewActivity = this.activity;
                String str = this.message;
                try {
                    // Picks from contact phone numbers. If no picker can start, the pending
                    // contact request is cleared and a "no_picker" error is sent with this
                    // message.
                    webViewActivity.contactPickerLauncher.start(new Intent("android.intent.action.PICK", ContactsContract.CommonDataKinds.Phone.CONTENT_URI), null);
                    return;
                } catch (Exception unused) {
                    webViewActivity.pendingContactRequest = null;
                    webViewActivity.sendContactError(str, "no_picker");
                    return;
                }
            }
        }
    }
}
