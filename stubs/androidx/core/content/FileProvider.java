// Stand-in for androidx.core.content.FileProvider (AndroidX Core, an AAR): content:// URIs for files
// under the folders named in the provider's FILE_PROVIDER_PATHS XML, and serving those files.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {

    /** A content URI for file; IllegalArgumentException when no configured folder holds it. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = canonical(file);
        Map.Entry<String, File> best = null;
        String bestPath = null;
        for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
            String rootPath = canonical(root.getValue());
            if (belongsTo(rootPath, path) && (best == null || rootPath.length() > bestPath.length())) {
                best = root;
                bestPath = rootPath;
            }
        }
        if (best == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        String rest = path.substring(Math.min(path.length(), bestPath.length()));
        rest = rest.startsWith("/") ? rest.substring(1) : rest;
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(best.getKey()) + "/" + Uri.encode(rest, "/")).build();
    }

    private static Map<String, File> roots(Context context, String authority) {
        Map<String, File> roots = new LinkedHashMap<>();
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null || info.metaData == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        try (XmlResourceParser xml = context.getResources().getXml(info.metaData.getInt("android.support.FILE_PROVIDER_PATHS"))) {
            for (int event = xml.next(); event != XmlResourceParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlResourceParser.START_TAG) {
                    continue;
                }
                String name = xml.getAttributeValue(null, "name");
                String sub = xml.getAttributeValue(null, "path");
                File base;
                switch (xml.getName()) {
                    case "files-path": base = context.getFilesDir(); break;
                    case "cache-path": base = context.getCacheDir(); break;
                    case "external-path": base = Environment.getExternalStorageDirectory(); break;
                    case "external-files-path": base = context.getExternalFilesDir(null); break;
                    // Other tags, such as root-path and external-cache-path, are skipped in this
                    // stub, though AndroidX accepts them.
                    default: base = null;
                }
                if (name != null && base != null) {
                    roots.put(name, sub == null ? base : new File(base, sub));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse FILE_PROVIDER_PATHS", e);
        }
        return roots;
    }

    /** Whether path is the folder rootPath or lies under it. */
    private static boolean belongsTo(String rootPath, String path) {
        return path.equals(rootPath) || path.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/");
    }

    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    /** The file a URI of this provider stands for. */
    private File fileFor(Uri uri) throws FileNotFoundException {
        String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        File root = roots(getContext(), uri.getAuthority()).get(first);
        String rest = uri.getPath().substring(first.length() + 1);
        File file = root == null ? null : new File(root, rest);
        if (file == null || !belongsTo(canonical(root), canonical(file))) {
            throw new FileNotFoundException("Unknown URI " + uri);
        }
        return file;
    }

    /**
     * No attachInfo override in this stub, so an exported provider, or one without
     * grantUriPermissions, starts; AndroidX throws SecurityException there.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException e) {
            // A URI outside the configured folders gives null here; AndroidX throws instead.
            return null;
        }
        // Columns other than the name and size stay in the cursor with null values here, where
        // AndroidX leaves them out.
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        cursor.newRow().add(OpenableColumns.DISPLAY_NAME, file.getName()).add(OpenableColumns.SIZE, file.length());
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        String ext = name == null || name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        try {
            return fileFor(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            // An unknown URI deletes nothing and gives 0 here; AndroidX throws.
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException("No external updates");
    }
}
