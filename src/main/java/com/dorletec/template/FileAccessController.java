/*
 * Tracks the files and folders the page may use and starts the system picker that grants them.
 * request stores the request id, mode and pinned URI in pendingRequest and pendingPath before
 * launching the picker, so the code that receives the picker's answer can tell which request it
 * belongs to. rememberGrant then persists the URI permission and adds the key to grantedTreeKeys
 * or grantedFiles, rewriting both sets to preferences. documentKeyOf derives the key used for
 * folders, and describeEntry builds the JSON handle the page receives. Both sets are loaded once
 * in the constructor and kept in memory afterwards.
 */
package com.dorletec.template;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;

import app.core.ValuePair;
import app.core.WebViewCallback;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's File System Access: the picker request in flight (requestId and mode: "file",
 * "directory" or "regrant", with the pinned URI of a regrant), the folders (tree keys
 * "authority|treeDocumentId") and files (URI strings) the user granted, kept in the "fs_grants"
 * preferences across starts, and the replies to the page (the "appmint:fs" event).
 */
public final class FileAccessController {
    /**
     * Application context, used for the content resolver and preferences so those calls do not
     * depend on the activity passed in.
     */
    public final Context context;
    public final WebViewCallback callback;
    public final SharedPreferences prefs;
    /**
     * Request id and mode of the picker in flight; each call to request replaces it, so only the
     * latest request is remembered.
     */
    public ValuePair<String, String> pendingRequest;
    /**
     * Pinned URI string of the current request, null when the page gave none.
     */
    public String pendingPath;
    public final Set<String> grantedTreeKeys;
    public final Set<String> grantedFiles;

    public FileAccessController(WebViewActivity activity) {
        this.context = activity.getApplicationContext();
        this.callback = new WebViewCallback(3, activity);
        this.prefs = context.getSharedPreferences("fs_grants", Context.MODE_PRIVATE);
        // Copied into mutable sets because the instance getStringSet returns is not to be
        // modified, and rememberGrant adds to these.
        this.grantedTreeKeys = new LinkedHashSet<>(prefs.getStringSet("trees", new LinkedHashSet<>()));
        this.grantedFiles = new LinkedHashSet<>(prefs.getStringSet("files", new LinkedHashSet<>()));
    }

    /** "authority|treeDocumentId" for a URI inside a granted folder tree, else null. */
    public static String documentKeyOf(Uri uri) {
        try {
            // getTreeDocumentId throws for a URI with no tree segment, such as a single picked
            // file, which yields null; a tree URI of authority A with tree id "primary:Docs"
            // yields "A|primary:Docs".
            return uri.getAuthority() + "|" + DocumentsContract.getTreeDocumentId(uri);
        } catch (RuntimeException notATree) {
            return null;
        }
    }

    /**
     * Keeps the system's grant of uri across restarts (where the provider offers it) and records
     * key as a granted folder (tree) or file.
     */
    public void rememberGrant(Uri uri, String key, boolean tree) {
        // Asks for both read and write; a provider that offers no persistable grant throws, and
        // the key is still recorded below.
        try {
            context.getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (RuntimeException notPersistable) {
            // Grants the provider does not persist last as long as the process.
        }
        (tree ? grantedTreeKeys : grantedFiles).add(key);
        // Both sets are written out whole on every grant, as fresh copies, so the stored sets are
        // never the live instances; apply saves in the background.
        prefs.edit().putStringSet("trees", new LinkedHashSet<>(grantedTreeKeys))
                .putStringSet("files", new LinkedHashSet<>(grantedFiles)).apply();
    }

    /** A handle for the page: {kind, name, uri}, and for a file its type and size when known. */
    public JSONObject describeEntry(Uri uri, String kind) throws JSONException {
        JSONObject entry = new JSONObject().put("kind", kind).put("uri", uri.toString());
        // Fallback name when the provider has no row or no display name.
        String name = uri.getLastPathSegment();
        // A null projection asks for every column; a null cursor is allowed by try-with-resources
        // and simply skips the block.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // getColumnIndex gives -1 for a column the provider lacks, so both the name and
                // the size are optional.
                if (nameColumn >= 0 && !cursor.isNull(nameColumn)) {
                    name = cursor.getString(nameColumn);
                }
                int sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE);
                // Size is only read for files, so a folder entry carries neither size nor type.
                if ("file".equals(kind) && sizeColumn >= 0 && !cursor.isNull(sizeColumn)) {
                    entry.put("size", cursor.getLong(sizeColumn));
                }
            }
        }
        entry.put("name", name);
        if ("file".equals(kind)) {
            // getType can return null for an unknown type, and put with a null value removes the
            // key, so the entry then has no type at all.
            entry.put("type", context.getContentResolver().getType(uri));
        }
        return entry;
    }

    /**
     * Opens the system picker for the page's request: a file (several with multiple), a folder
     * ("directory"), or, for "regrant", the folder or file pinned at pin again. Its answer comes
     * through ActivityResultHandler kind 0.
     */
    public void request(WebViewActivity activity, String requestId, String mode, String pin, boolean multiple) {
        // Stored before launching so the result can be matched to this request; a second request
        // before the first returns overwrites it.
        pendingRequest = new ValuePair<>(requestId, mode);
        pendingPath = pin;
        // && binds tighter than ||, so "directory" alone picks the folder picker, while "regrant"
        // does only when pin is a tree URI; a regrant of a single file URI, or with no pin, opens
        // the document picker.
        boolean tree = "directory".equals(mode) || "regrant".equals(mode) && pin != null && documentKeyOf(Uri.parse(pin)) != null;
        Intent intent = new Intent(tree ? Intent.ACTION_OPEN_DOCUMENT_TREE : Intent.ACTION_OPEN_DOCUMENT);
        if (!tree) {
            intent.addCategory(Intent.CATEGORY_OPENABLE).setType("*/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        }
        if (pin != null) {
            // Start location hint, so the picker opens at the pinned item.
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(pin));
        }
        activity.fileAccessLauncher.start(intent, null);
    }
}
