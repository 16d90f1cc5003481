/*
 * Routes an activity result to one of two pending web-page requests, chosen by kind. Kind 0
 * completes the file picker request held by the activity's file access controller: it clears the
 * pending request and path, collects the picked URIs, records grants, and answers the page through
 * the controller's callback with an error, a granted flag, or a JSON array of handle descriptions.
 * Any other kind reads the SMS consent result and answers the session's current OTP request with
 * the message text or a cancellation. Exceptions, checked ones included, leave onResult unchanged.
 */
package app.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.dorletec.template.FileAccessController;
import com.dorletec.template.WebApiPolyfills;
import com.dorletec.template.WebViewActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles activity results: kind 0 for the file system access picker, any other kind for the SMS consent prompt.
 */
public final class ActivityResultHandler implements ResultListener {
    public final int kind;
    public final WebViewActivity activity;

    public ActivityResultHandler(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        try {
            switch (kind) {
                case 0: {
                    WebViewActivity host = activity;
                    // Both branches require an ActivityResultData. Any other result throws
                    // ClassCastException, which the outer catch rethrows as is.
                    ActivityResultData result1 = (ActivityResultData) result;

                    FileAccessController fileAccessController = host.getFileAccessController();
                    int resultCode = result1.resultCode;
                    Intent data = result1.data;

                    // With no pending request the result is dropped, nothing is sent to the page,
                    // and pendingPath is left as it was.
                    ValuePair request = fileAccessController.pendingRequest;
                    if (request == null) {
                        return;
                    }
                    String requestId = (String) request.first;
                    String mode = (String) request.second;

                    // The request and path are cleared before any reply is sent. A second result
                    // for the same request then finds no pending request and is ignored.
                    fileAccessController.pendingRequest = null;
                    String pin = fileAccessController.pendingPath;
                    fileAccessController.pendingPath = null;
                    // Every reply below is built on this object, so each one carries the
                    // requestId. JSONObject.put returns the same object, so each put adds to it
                    // rather than making a new one.
                    JSONObject payload = DataClassHash.newObject("requestId", requestId);
                    // A code other than RESULT_OK, or a missing Intent, is reported to the page as
                    // "cancelled".
                    if (resultCode != Activity.RESULT_OK || data == null) {
                        WebViewCallback webViewCallback = fileAccessController.callback;
                        JSONObject put = payload.put("error", "cancelled");
                        webViewCallback.invoke(put);
                        return;
                    }

                    // A multi-selection result arrives as ClipData items. Null items and items
                    // without a URI are skipped.
                    ArrayList<Uri> uris = new ArrayList<>();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        int itemCount = clipData.getItemCount();
                        for (int i = 0; i < itemCount; i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            if (item != null) {
                                Uri u = item.getUri();
                                if (u != null) {
                                    uris.add(u);
                                }
                            }
                        }
                    }
                    // getData is used only when ClipData gave no URI, so a result that carries the
                    // same URI in both places is not counted twice.
                    if (uris.isEmpty()) {
                        Uri data2 = data.getData();
                        if (data2 != null) {
                            uris.add(data2);
                        }
                    }

                    // An OK result with no usable URI gets the same cancelled reply as a user
                    // cancellation.
                    if (uris.isEmpty()) {
                        WebViewCallback webViewCallback2 = fileAccessController.callback;
                        JSONObject put2 = payload.put("error", "cancelled");
                        webViewCallback2.invoke(put2);
                        return;
                    }

                    // Regrant mode checks only the first picked URI against pendingPath. The page
                    // gets granted true on a match and false otherwise, including when the path is
                    // null or cannot be parsed.
                    if (Checks.areEqual(mode, "regrant")) {
                        WebViewCallback webViewCallback3 = fileAccessController.callback;
                        Uri chosen = uris.get(0);
                        Uri uriToCheck = chosen;
                        boolean granted = false;
                        if (pin != null) {
                            Object parsed;
                            // A parse failure becomes an Outcome.Error, which is then treated the
                            // same as having no pinned URI.
                            try {
                                parsed = Uri.parse(pin);
                            } catch (Throwable th) {
                                parsed = ResultSupport.failure(th);
                            }
                            Uri pinnedUri = (Uri) (parsed instanceof Outcome.Error ? null : parsed);
                            if (pinnedUri != null) {
                                // If the pinned URI has a document key, this is a tree grant: the
                                // picked URI must give the same key, and that key is recorded as a
                                // tree. Without a key, the two URI strings must match exactly, and
                                // the string is recorded as a file grant.
                                String documentKeyOf = FileAccessController.documentKeyOf(pinnedUri);
                                if (documentKeyOf != null) {
                                    String documentKeyOf2 = FileAccessController.documentKeyOf(uriToCheck);
                                    if (Checks.areEqual(documentKeyOf2, documentKeyOf)) {
                                        fileAccessController.grantedTreeKeys.add(documentKeyOf);
                                        fileAccessController.rememberGrant(uriToCheck, documentKeyOf, true);
                                        granted = true;
                                    }
                                } else if (Checks.areEqual(uriToCheck.toString(), pinnedUri.toString())) {
                                    String string = pinnedUri.toString();
                                    fileAccessController.grantedFiles.add(string);
                                    String key = pinnedUri.toString();
                                    fileAccessController.rememberGrant(uriToCheck, key, false);
                                    granted = true;
                                }
                            }
                        }
                        JSONObject put3 = payload.put("granted", granted);
                        webViewCallback3.invoke(put3);
                        return;
                    }

                    // Each picked URI becomes one handle, in pick order. Any mode other than
                    // directory or regrant is handled as file.
                    JSONArray jSONArray = new JSONArray();
                    try {
                        Iterator<Uri> it = uris.iterator();
                        while (it.hasNext()) {
                            Uri uri = it.next();
                            Uri uri2 = uri;
                            if (Checks.areEqual(mode, "directory")) {
                                String treeDocumentId = DocumentsContract.getTreeDocumentId(uri2);
                                // The tree key joins the authority and the tree document id with a
                                // pipe. For example, authority a.b with id primary:Docs gives
                                // a.b|primary:Docs.
                                String str2 = uri2.getAuthority() + "|" + treeDocumentId;
                                fileAccessController.grantedTreeKeys.add(str2);
                                fileAccessController.rememberGrant(uri2, str2, true);
                                // The handle describes the tree's root document, built from the
                                // tree URI and its own document id, not the tree URI itself.
                                Uri folder = DocumentsContract.buildDocumentUriUsingTree(uri2, treeDocumentId);
                                Checks.checkNotNull(folder);
                                jSONArray.put(fileAccessController.describeEntry(folder, "directory"));
                            } else {
                                // File grants are keyed by the whole URI string, unlike the
                                // authority|id key used for trees.
                                fileAccessController.grantedFiles.add(uri2.toString());
                                String strUri = uri2.toString();
                                fileAccessController.rememberGrant(uri2, strUri, false);
                                jSONArray.put(fileAccessController.describeEntry(uri2, "file"));
                            }
                        }
                    } catch (Exception e) {
                        DataClassHash.warn("picked entry unreadable: ", e.getMessage(), "FileSystemAccess");
                        WebViewCallback webViewCallback4 = fileAccessController.callback;
                        JSONObject put4 = payload.put("error", "NotReadableError");
                        String message = e.getMessage();
                        if (message == null) {
                            message = "The picked entry could not be read.";
                        }
                        JSONObject put5 = put4.put("message", message);
                        webViewCallback4.invoke(put5);
                        return;
                    }
                    WebViewCallback webViewCallback5 = fileAccessController.callback;
                    JSONObject put6 = payload.put("handles", jSONArray);
                    webViewCallback5.invoke(put6);
                    return;
                }
                default: {
                    WebViewActivity host = activity;
                    ActivityResultData result2 = (ActivityResultData) result;
                    WebApiPolyfills.OtpRequest session = host.smsConsent.getValue();
                    int resultCode2 = result2.resultCode;
                    Intent data3 = result2.data;
                    String requestId = session.requestId;
                    // With no requestId on the session, the consent result is ignored.
                    if (requestId != null) {
                        // -1 is Activity.RESULT_OK. The message is read only for an OK result that
                        // has an Intent. Every other case, including an OK result without the
                        // message extra, is answered as cancelled.
                        String message2 = resultCode2 == -1 && data3 != null ? data3.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE") : null;
                        if (message2 != null) {
                            WebApiPolyfills.OtpRequest.respondWithMessage(session, requestId, message2);
                        } else {
                            WebApiPolyfills.OtpRequest.respond(session, requestId, null, "cancelled", 2);
                        }
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
