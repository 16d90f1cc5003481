/*
 * Helps save a downloaded file to the device's Downloads collection and tell the user about it.
 * The static helpers in DownloadUtils build on each other: normalizeMimeType cleans a declared
 * type and maps aliases, extension and type lookups use the two read-only static maps, and
 * sniffFileType, sanitizeFileName, resolveMime and resolveMimeType combine those lookups to settle
 * a name and type. saveToDownloads copies the file through MediaStore on Android Q and later, or
 * into a directory below Q. showDownloadBar places a bar over the activity with an open action,
 * and createViewIntent builds the intent to open the saved Uri.
 */
package com.dorletec.template;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.core.ClickHandler;
import app.core.NoArgFunction;
import app.core.RunnableTask;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Holds a Context and a string-keyed cache map; all file, type and UI logic lives in the static
 * methods of DownloadUtils.
 */
public final class DownloadHelper {

    /**
     * Extensions treated as carrying no information when sniffing: sniffFileType drops one of
     * these from the end of a name before deciding whether the name has an extension, so
     * "clip.bin" is handled like "clip". The comparison is made on the lowercased extension, so
     * "CLIP.BIN" matches too.
     */
    public static final Set<String> UNSAFE_EXTENSIONS = ArraysKt.toSet(new String[]{
        "bin", "dat", "tmp", "htm", "html", "php", "asp", "aspx", "jsp", "cgi"
    });

    /**
     * Maps variant spellings to one canonical type, and each canonical value is a key in
     * mimeExtensions, so a normalized type can be looked up there directly. It is declared as
     * Object, so each reader casts it to Map<String, String>. Keys are lowercase because lookups
     * happen after lowercasing; for example "Audio/MP3; x=1" normalizes to "audio/mp3" and then
     * maps to "audio/mpeg".
     */
    public static final Object mimeAliases = MapsKt.mapOf(new Pair[]{
        new Pair<>("audio/wav", "audio/x-wav"),
        new Pair<>("audio/wave", "audio/x-wav"),
        new Pair<>("audio/vnd.wave", "audio/x-wav"),
        new Pair<>("audio/mp3", "audio/mpeg"),
        new Pair<>("audio/x-mp3", "audio/mpeg"),
        new Pair<>("audio/mpeg3", "audio/mpeg"),
        new Pair<>("audio/x-mpeg", "audio/mpeg"),
        new Pair<>("audio/x-flac", "audio/flac"),
        new Pair<>("audio/x-m4a", "audio/mp4"),
        new Pair<>("audio/m4a", "audio/mp4"),
        new Pair<>("image/jpg", "image/jpeg"),
        new Pair<>("image/pjpeg", "image/jpeg"),
        new Pair<>("application/x-pdf", "application/pdf"),
        new Pair<>("application/x-zip-compressed", "application/zip"),
        new Pair<>("application/x-zip", "application/zip"),
        new Pair<>("text/x-csv", "text/csv"),
        new Pair<>("application/csv", "text/csv")
    });

    // Canonical MIME type to preferred file extension.
    public static final Object mimeExtensions = MapsKt.mapOf(new Pair[]{
        new Pair<>("audio/x-wav",    "wav"),
        new Pair<>("audio/mpeg",     "mp3"),
        new Pair<>("audio/ogg",      "ogg"),
        new Pair<>("audio/webm",     "webm"),
        new Pair<>("audio/flac",     "flac"),
        new Pair<>("audio/mp4",      "m4a"),
        new Pair<>("audio/aac",      "aac"),
        new Pair<>("video/mp4",      "mp4"),
        new Pair<>("video/webm",     "webm"),
        new Pair<>("application/pdf","pdf"),
        new Pair<>("application/zip","zip"),
        new Pair<>("text/csv",       "csv"),
        new Pair<>("application/json","json"),
        new Pair<>("text/plain",     "txt"),
        new Pair<>("image/png",      "png"),
        new Pair<>("image/jpeg",     "jpg"),
        new Pair<>("image/webp",     "webp"),
        new Pair<>("image/gif",      "gif"),
        new Pair<>("image/svg+xml",  "svg")
    });

    /**
     * Immutable bundle of a file on disk with the name and type it should be saved under.
     */
    public static final class DownloadRequest {
        public final File file;
        public final String fileName;
        public final String mimeType;

        public DownloadRequest(File file, String fileName, String mimeType) {
            this.file = file;
            this.fileName = fileName;
            this.mimeType = mimeType;
        }
    }

    /**
     * Entry for the cache map: key, type and size are fixed at construction, while lastAccessed
     * and createdAt stay writable. createdAt is set in milliseconds since the epoch, and
     * lastAccessed stays 0 until a caller sets it.
     */
    public static final class CachedFile {
        public final File file;
        public final String key;
        public final String mimeType;
        public final long size;
        public long lastAccessed;
        public long createdAt;
        
        public CachedFile(File file, String key, String mimeType, long size) {
            this.file = file;
            this.key = key;
            this.mimeType = mimeType;
            this.size = size;
            this.createdAt = System.currentTimeMillis();
        }
    }

    /**
     * A concurrent map, so entries can be read and written from several threads without outside
     * locking.
     */
    public final ConcurrentHashMap<String, CachedFile> cache = new ConcurrentHashMap<>();
    public final Context context;

    public DownloadHelper(Context context) {
        this.context = context;
    }

    /**
     * Shared instance of DownloadUtils; every method there is static, so the instance carries no
     * state.
     */
    public static final DownloadUtils utils = new DownloadUtils();


    /**
     * Stateless helpers; none of them touch the outer class's instance fields, only the two static
     * maps.
     */
    public static final class DownloadUtils {

        /**
         * Returns null for null or blank input. Otherwise it drops any parameters after ';',
         * trims, lowercases with Locale.ROOT so results don't depend on the device locale, and
         * replaces known aliases. Example: " Image/JPG ; q=1" becomes "image/jpg" and then
         * "image/jpeg".
         */
        @SuppressWarnings("unchecked")
        public static String normalizeMimeType(String mimeType) {
            if (mimeType == null) {
                return null;
            }
            // substringBefore returns the whole string when there is no ';', so a plain type
            // passes through intact.
            String base = StringsKt.trim(StringsKt.substringBefore(mimeType, ';', mimeType)).toString();
            if (base == null) {
                return null;
            }
            String cleaned = base.toLowerCase(Locale.ROOT);
            // An input such as "  ;charset=x" trims to "", which is turned into null so callers
            // never see an empty type.
            if (!(cleaned.length() > 0)) {
                cleaned = null;
            }
            if (cleaned == null) {
                return null;
            }
            // Types that are not listed are returned in their cleaned form rather than dropped.
            String alias = ((Map<String, String>) mimeAliases).get(cleaned);
            return alias == null ? cleaned : alias;
        }

        /**
         * Looks up the extension in the module's own table first and falls back to the platform
         * MimeTypeMap. It returns null for null, blank or octet-stream input. Example:
         * "audio/wave" normalizes to "audio/x-wav", and the table gives "wav".
         */
        @SuppressWarnings("unchecked")
        public static String extensionFromMimeType(String mimeType) {
            String canonical = normalizeMimeType(mimeType);
            if (canonical == null) {
                return null;
            }
            // octet-stream says nothing about the content, so it yields null and lets callers keep
            // the name as it is.
            if (canonical.equals("application/octet-stream")) {
                canonical = null;
            }
            if (canonical == null) {
                return null;
            }
            String inverse = ((Map<String, String>) mimeExtensions).get(canonical);
            if (inverse != null) {
                return inverse;
            }
            String guess = MimeTypeMap.getSingleton().getExtensionFromMimeType(canonical);
            // A platform answer of "bin" is rejected, so callers such as sanitizeFileName never
            // add it to a name.
            if (guess != null && !guess.equals("bin")) {
                return guess;
            }
            return null;
        }

        /**
         * Sniffs content only when the name has no dot (an extension of UNSAFE_EXTENSIONS counts as
         * none, and a sniffed one replaces it) and the declared type is exactly octet-stream;
         * otherwise the inputs come back unchanged. At most 16 bytes are read. Any
         * read failure leaves read at -1, so nothing is sniffed. Example: "track" starting with
         * RIFF, four bytes, then WAVE becomes ("track.wav", "audio/x-wav").
         */
        public static Pair sniffFileType(File file, String fileName, String mimeType) {
            // Works out the name without a placeholder extension: "report.HTML" gives "report",
            // while "a.b.tmp" gives "a.b", which still has a dot and is therefore returned
            // unchanged. A name with no dot yields "" after the last '.', which is not in the set,
            // so it is kept whole.
            String bare = UNSAFE_EXTENSIONS.contains(StringsKt.substringAfterLast(fileName, '.', "").toLowerCase(Locale.ROOT)) ? StringsKt.substringBeforeLast(fileName, '.', fileName) : fileName;
            // mimeType must not be null here, because equals is called on it.
            if (StringsKt.contains(bare, '.', false) || !mimeType.equals("application/octet-stream")) {
                return new Pair<>(fileName, mimeType);
            }
            // Sixteen bytes cover every test below: the furthest check reads four bytes at offset
            // 8, ending at byte 12.
            byte[] header = new byte[16];
            int read;
            try {
                FileInputStream fis = new FileInputStream(file);
                try {
                    read = fis.read(header);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        CloseableKt.closeFinally(fis, th);
                        throw th2;
                    }
                }
                fis.close();
            } catch (Throwable unused) {
                read = -1;
            }
            String sniffedMime = null;
            if (read > 0) {
                // Trimming to the bytes actually read makes matchesSignatureAt and unsignedByteAt
                // reject offsets past the end of a short file instead of matching against leftover
                // zeroes.
                byte[] magic = Arrays.copyOf(header, read);
                // Tests run in order and the first match wins; both RIFF forms share their first
                // four bytes and differ only in the tag at offset 8.
                if (matchesSignatureAt(magic, 0, "RIFF") && matchesSignatureAt(magic, 8, "WAVE")) {
                    sniffedMime = "audio/x-wav";
                } else if (matchesSignatureAt(magic, 0, "RIFF") && matchesSignatureAt(magic, 8, "WEBP")) {
                    sniffedMime = "image/webp";
                } else if (matchesSignatureAt(magic, 0, "OggS")) {
                    sniffedMime = "audio/ogg";
                } else if (matchesSignatureAt(magic, 0, "fLaC")) {
                    sniffedMime = "audio/flac";
                } else if (matchesSignatureAt(magic, 0, "ID3") || (unsignedByteAt(magic, 0) == 255 && unsignedByteAt(magic, 1) >= 224 && (unsignedByteAt(magic, 1) & 6) != 0)) {
                    sniffedMime = "audio/mpeg";
                } else if (unsignedByteAt(magic, 0) == 26 && unsignedByteAt(magic, 1) == 69 && unsignedByteAt(magic, 2) == 223 && unsignedByteAt(magic, 3) == 163) {
                    sniffedMime = "video/webm";
                } else if (matchesSignatureAt(magic, 4, "ftyp")) {
                    sniffedMime = matchesSignatureAt(magic, 8, "M4A ") ? "audio/mp4" : "video/mp4";
                } else if (matchesSignatureAt(magic, 0, "%PDF-")) {
                    sniffedMime = "application/pdf";
                } else if (unsignedByteAt(magic, 0) == 137 && matchesSignatureAt(magic, 1, "PNG")) {
                    sniffedMime = "image/png";
                } else if (unsignedByteAt(magic, 0) == 255 && unsignedByteAt(magic, 1) == 216 && unsignedByteAt(magic, 2) == 255) {
                    sniffedMime = "image/jpeg";
                } else if (matchesSignatureAt(magic, 0, "GIF8")) {
                    sniffedMime = "image/gif";
                } else if (matchesSignatureAt(magic, 0, "PK") && unsignedByteAt(magic, 2) == 3 && unsignedByteAt(magic, 3) == 4) {
                    sniffedMime = "application/zip";
                }
            }
            // A match still passes through extensionFromMimeType, so every sniffed type needs an
            // extension; each one set above has an entry in mimeExtensions. When nothing matched,
            // sniffedMime is null and the inputs come back unchanged.
            String ext = extensionFromMimeType(sniffedMime);
            if (ext == null) {
                return new Pair<>(fileName, mimeType);
            }
            // The new name is built from the bare name, so "clip.bin" with PNG content becomes
            // "clip.png".
            String correctedName = bare + "." + ext;
            // sniffedMime cannot be null here, because a non-null extension only comes from a
            // non-null type.
            Intrinsics.checkNotNull(sniffedMime);
            return new Pair<>(correctedName, sniffedMime);
        }

        /**
         * Returns true for null or blank input and for placeholder types that give no real content
         * type. Normalizing first means "Application/Force-Download; x=1" is also treated as
         * generic.
         */
        public static boolean isGenericMimeType(String mimeType) {
            String canonical = normalizeMimeType(mimeType);
            if (canonical == null) {
                return true;
            }
            switch (canonical) {
                case "application/download":
                case "application/unknown":
                case "application/x-download":
                case "application/octet-stream":
                case "application/force-download":
                case "binary/octet-stream":
                    return true;
                default:
                    return false;
            }
        }

        /**
         * The declared type wins unless it is missing, blank or octet-stream; then the name's
         * extension decides, and octet-stream is the final default. Example: ("a.pdf",
         * "application/octet-stream") gives "application/pdf", but ("a.pdf", "text/plain") gives
         * "text/plain". Only octet-stream is set aside here; other types that isGenericMimeType
         * flags are returned as declared.
         */
        public static String resolveMimeType(String name, String mime) {
            String canonical = normalizeMimeType(mime);
            if (canonical != null) {
                if (canonical.equals("application/octet-stream")) {
                    canonical = null;
                }
                if (canonical != null) {
                    return canonical;
                }
            }
            String fromName = mimeTypeFromFileName(name);
            return fromName == null ? "application/octet-stream" : fromName;
        }

        /**
         * Returns null when the name has no dot or ends with a dot, because the text after the
         * last '.' is then empty.
         */
        @SuppressWarnings("unchecked")
        public static String mimeTypeFromFileName(String name) {
            String rawExt = StringsKt.substringAfterLast(name, '.', "");
            String lookup = rawExt.toLowerCase(Locale.ROOT);
            if (!(lookup.length() > 0)) {
                lookup = null;
            }
            if (lookup == null) {
                return null;
            }
            String lowerName = name.toLowerCase(Locale.ROOT);
            if (lookup.equals(lowerName)) {
                lookup = null;
            }
            if (lookup == null) {
                return null;
            }
            // Searches the module's table backwards by value, in the order mapOf keeps for its
            // pairs, and returns the first key that matches. So "webm" gives "audio/webm" rather
            // than "video/webm", and "jpg" gives "image/jpeg".
            for (Map.Entry<String, String> entry : ((Map<String, String>) mimeExtensions).entrySet()) {
                if (Intrinsics.areEqual(entry.getValue(), lookup)) {
                    return entry.getKey();
                }
            }
            // The platform's answer is normalized so that aliases apply, and octet-stream is
            // rejected just as null is.
            String canonical = normalizeMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(lookup));
            if (canonical == null || canonical.equals("application/octet-stream")) {
                return null;
            }
            return canonical;
        }

        /**
         * Decodes %XY escapes into raw bytes and leaves the choice of charset to the caller. It
         * works on the UTF-8 bytes of s, so characters that are not ASCII pass through as their
         * encoded bytes. An escape is decoded only when both following bytes are hex digits; "%G1"
         * or a trailing "%4" is copied literally, and '+' is not changed. Example: "a%20b" gives
         * the bytes of "a b".
         */
        public static byte[] percentDecode(String s) {
            byte[] input = s.getBytes(Charsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream(input.length);
            int i = 0;
            while (i < input.length) {
                byte b = input[i];
                if (b == 37 && i + 2 < input.length && Character.digit((char) input[i + 1], 16) >= 0 && Character.digit((char) input[i + 2], 16) >= 0) {
                    out.write((Character.digit((char) input[i + 1], 16) * 16) + Character.digit((char) input[i + 2], 16));
                    i += 3;
                } else {
                    out.write(b);
                    i++;
                }
            }
            return out.toByteArray();
        }

        /**
         * Cuts any path before the last '/' or '\\', removes control characters and the characters
         * <>:"|?*, trims spaces and then dots, and falls back to "download". Example:
         * "../dir\\a:b?.txt" gives "ab.txt"; a null name with "application/pdf" gives
         * "download.pdf".
         */
        public static String sanitizeFileName(String name, String mimeType) {
            String raw = name == null ? "" : name;
            String candidate = StringsKt.substringAfterLast(raw, '/', raw);
            String stripped = StringsKt.substringAfterLast(candidate, '\\', candidate);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < stripped.length(); i++) {
                char value = stripped.charAt(i);
                if (!Character.isISOControl(value) && !StringsKt.contains("<>:\"|?*", value, false)) {
                    builder.append(value);
                }
            }
            String trimmed = StringsKt.trim(builder.toString()).toString();
            // Dots are trimmed from both ends after spaces, so ".hidden" becomes "hidden" and
            // "name." becomes "name".
            String sanitized = StringsKt.trim(trimmed, '.');
            if (StringsKt.isBlank(sanitized)) {
                sanitized = "download";
            }
            // Caps the name at 180 characters while keeping the extension. For example, a
            // 300-character name ending in ".pdf" keeps 176 characters of the base, then the dot
            // and "pdf", for 180 in total.
            if (sanitized.length() > 180) {
                String ext = StringsKt.substringAfterLast(sanitized, '.', "");
                // A text after the last dot too long to keep counts as no extension.
                if (ext.length() > 179) {
                    ext = "";
                }
                // The base leaves room for the dot and the extension; the loop below then removes
                // whitespace from the end of the cut prefix, so the result can be shorter than
                // 180.
                int base = 180 - 1 - ext.length();
                CharSequence prefix = StringsKt.take(sanitized, base);
                int index = prefix.length() - 1;
                boolean matched = false;
                while (index >= 0 && !matched) {
                    if (!CharsKt.isWhitespace(prefix.charAt(index))) {
                        matched = true;
                    } else {
                        index--;
                    }
                }
                CharSequence trimmedPrefix = matched ? prefix.subSequence(0, index + 1) : "";
                String dotExt = ext.length() > 0 ? "." + ext : "";
                sanitized = Intrinsics.stringPlus(trimmedPrefix.toString(), dotExt);
            }
            // An extension from the type is added only when the name has no dot anywhere, so a
            // name that has an extension is never changed to match the type.
            if (!StringsKt.contains(sanitized, '.', false)) {
                String ext = extensionFromMimeType(mimeType);
                if (ext != null) {
                    sanitized = sanitized + "." + ext;
                }
            }
            return sanitized;
        }

        /**
         * Returns a content Uri for the saved copy. On Q and later it inserts a MediaStore
         * Downloads row marked pending, copies the bytes, clears the pending flag, and deletes the
         * row if writing fails. Below Q it copies into a directory under a name that is not yet
         * taken, asks the media scanner to index public copies, and returns a FileProvider Uri.
         * Any throwable is rethrown unchanged through sneakyThrow, so the method declares no
         * checked exceptions.
         */
        public static Uri saveToDownloads(Context context, File source, String fileName, String mimeType) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues values = new ContentValues();
                    values.put("_display_name", fileName);
                    // resolveMime puts the file name's extension ahead of the declared type, so
                    // the stored type matches the name that the user sees.
                    values.put("mime_type", resolveMime(fileName, mimeType));
                    values.put("relative_path", Environment.DIRECTORY_DOWNLOADS);
                    // While is_pending is 1, other apps can't see the half-written item; the flag
                    // is cleared only after the copy finishes.
                    values.put("is_pending", 1);
                    ContentResolver resolver = context.getContentResolver();
                    Uri itemUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                    if (itemUri == null) {
                        throw new IllegalStateException("could not create " + fileName + " in Downloads");
                    }
                    try {
                        OutputStream output = resolver.openOutputStream(itemUri);
                        if (output == null) {
                            throw new IllegalStateException("could not write ".concat(fileName));
                        }
                        try {
                            FileInputStream input = new FileInputStream(source);
                            try {
                                ByteStreamsKt.copyTo(input, output, 8192);
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(input, th);
                                throw th;
                            }
                            input.close();
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(output, th);
                            throw th;
                        }
                        output.close();
                        // Clearing the pending flag after both streams are closed publishes the
                        // item only once its content is complete.
                        ContentValues pending = new ContentValues();
                        pending.put("is_pending", 0);
                        resolver.update(itemUri, pending, null, null);
                        return itemUri;
                    } catch (Exception error) {
                        try {
                            // Removes the partly written row before the original error is
                            // rethrown; a failure to delete is ignored so that it can't hide that
                            // error.
                            resolver.delete(itemUri, null, null);
                        } catch (Exception ignored) {
                        }
                        throw error;
                    }
                } else {
                    // In this branch the SDK is below Q, so the result comes from the
                    // WRITE_EXTERNAL_STORAGE permission check.
                    boolean permissionGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
                    // Without permission the copy goes to the app's own external Downloads
                    // directory, and to an internal "downloads" directory when that one is
                    // unavailable.
                    File downloadsDirectory = permissionGranted ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    if (downloadsDirectory == null) {
                        downloadsDirectory = new File(context.getFilesDir(), "downloads");
                    }
                    downloadsDirectory.mkdirs();
                    File destination = new File(downloadsDirectory, fileName);
                    // Avoids overwriting an existing file: "a.pdf" becomes "a (1).pdf", then "a
                    // (2).pdf", and "README" becomes "README (1)".
                    if (destination.exists()) {
                        String base = StringsKt.substringBeforeLast(fileName, '.', fileName);
                        String ext = StringsKt.substringAfterLast(fileName, '.', "");
                        String suffix = (ext.length() == 0 || ext.equals(fileName)) ? "" : "." + ext;
                        int index = 1;
                        while (destination.exists()) {
                            destination = new File(downloadsDirectory, base + " (" + index + ")" + suffix);
                            index++;
                        }
                    }
                    // Copies with an 8 KB buffer; the output stream is closed before the input
                    // stream, and each is closed on both normal and failing paths.
                    FileInputStream fileInputStream = new FileInputStream(source);
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(destination);
                        try {
                            ByteStreamsKt.copyTo(fileInputStream, fileOutputStream, 8192);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        fileOutputStream.close();
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(fileInputStream, th);
                        throw th;
                    }
                    fileInputStream.close();
                    // Asks the media scanner to index the file only when it went to the public
                    // Downloads directory.
                    if (permissionGranted) {
                        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(destination)));
                    }
                    // The authority is the package name plus ".fileprovider". FileProvider throws
                    // IllegalArgumentException if the destination is outside its configured paths;
                    // res/xml/file_paths.xml names each fallback directory.
                    return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", destination);
                }
            } catch (Throwable error) {
                // sneakyThrow never returns; the throw keyword only tells the compiler that this
                // path ends here.
                throw sneakyThrow(error);
            }
        }

        /**
         * Must run on the main thread, because it adds views. It returns quietly if the activity
         * is finishing or destroyed, or if it has no content view. The bar carries a fixed tag, so
         * each call replaces the previous bar and at most one stays under the content view.
         */
        public static void showDownloadBar(Activity activity, String fileName, String openLabel, NoArgFunction onOpen) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            View existing = content.findViewWithTag("appmint-download-bar");
            if (existing != null) {
                content.removeView(existing);
            }
            // Converts dp to pixels: at a density of 2.0, the 16 dp start padding becomes 32 px.
            float density = activity.getResources().getDisplayMetrics().density;
            LinearLayout bar = new LinearLayout(activity);
            bar.setTag("appmint-download-bar");
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            
            // Create rounded background
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#323232"));
            background.setCornerRadius(8 * density);
            bar.setBackground(background);
            
            // Add elevation for shadow effect
            bar.setElevation(6 * density);
            
            bar.setPadding((int) (16 * density), (int) (12 * density), (int) (8 * density), (int) (12 * density));
            bar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            TextView label = new TextView(activity);
            label.setText(fileName);
            label.setTextColor(Color.WHITE);
            label.setTextSize(14.0f);
            label.setMaxLines(2);
            label.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            // A width of 0 with weight 1 gives the label whatever space the button leaves, and
            // middle ellipsis keeps both the start of the name and its extension visible.
            bar.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

            TextView openBtn = new TextView(activity);
            openBtn.setText(openLabel);
            openBtn.setTextColor(Color.parseColor("#8AB4F8"));
            openBtn.setTextSize(14.0f);
            openBtn.setTypeface(openBtn.getTypeface(), Typeface.BOLD);
            openBtn.setPadding((int) (12 * density), (int) (8 * density), (int) (8 * density), (int) (8 * density));
            // A minimum size of 48 dp on both sides keeps the open action large enough to tap.
            openBtn.setMinWidth((int) (48 * density));
            openBtn.setMinHeight((int) (48 * density));
            openBtn.setGravity(Gravity.CENTER);
            openBtn.setClickable(true);
            // The description joins the label with the part of the file name after its first
            // space, or the whole name when it has no space.
            openBtn.setContentDescription(openLabel + " " + StringsKt.substringAfter(fileName, ' ', fileName));
            openBtn.setOnClickListener(new ClickHandler(content, bar, onOpen, 0));
            bar.addView(openBtn);

            // Keep the bar above the bottom window insets
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(content);
            // If the root insets are not available yet, bottomNav stays 0 and the bar sits only
            // sidePadding above the bottom edge.
            Insets navInset = insets != null ? insets.getInsets(527) : null;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            int sidePadding = (int) (12 * density);
            int bottomNav = navInset != null ? navInset.bottom : 0;
            // Worked example: at a density of 3.0 with a bottom inset of 63 px, the bottom margin
            // is 36 + 63 = 99 px.
            params.setMargins(sidePadding, 0, sidePadding, sidePadding + bottomNav);
            content.addView(bar, params);

            // Announce to screen readers
            bar.announceForAccessibility(fileName);

            // Posts RunnableTask with this bar to the main looper, to run 6000 ms later. The task
            // holds this particular bar even if a later call has already replaced it.
            new Handler(Looper.getMainLooper()).postDelayed(new RunnableTask(16, bar), 6000L);
        }

        /**
         * Compares each character of the signature, cast to a byte, with data starting at offset,
         * and returns false when fewer bytes remain than the signature needs. An empty signature
         * matches whenever the offset is within the length. Casting keeps only the low 8 bits, so
         * signatures are meant to be ASCII.
         */
        public static boolean matchesSignatureAt(byte[] data, int offset, String signature) {
            if (data.length < offset + signature.length()) {
                return false;
            }
            IntProgression range = IntProgression.Companion.fromClosedRange(0, signature.length() - 1, 1);
            if (range instanceof Collection && ((Collection) range).isEmpty()) {
                return true;
            }
            Iterator iterator = range.iterator();
            while (iterator.hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
                if (data[offset + index] != (byte) signature.charAt(index)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Reads the byte at the given index if present, returning it as an unsigned
         * value in the range 0-255; returns -1 when the index is out of bounds.
         * The sniffer treats -1 as a "not in data" sentinel that never equals any
         * of the magic-byte values it checks (0x1A, 0x89, 0xFF, etc.), so the
         * sniffer naturally falls through to the next signature test.
         */
        public static int unsignedByteAt(byte[] data, int index) {
            if (index < data.length) {
                return data[index] & 0xFF;
            }
            return -1;
        }

        /**
         * The file name's extension wins over the declared type, which is the reverse of
         * resolveMimeType. Example: ("a.mp3", "audio/wav") gives "audio/mpeg", and a name without
         * an extension falls back to the normalized type, or to octet-stream.
         */
        public static String resolveMime(String name, String mime) {
            String canonical = mimeTypeFromFileName(name);
            if (canonical == null) {
                canonical = normalizeMimeType(mime);
            }
            return canonical != null ? canonical : "application/octet-stream";
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK allows the intent to be started from a context that is not an
         * Activity, and FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the MediaStore
         * or FileProvider Uri.
         */
        public static Intent createViewIntent(Uri uri, String mimeType) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(uri, mimeType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return intent;
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original throwable is thrown without
            // wrapping; callers write "throw sneakyThrow(e)" because the method never returns
            // normally.
            throw (T) thrown;
        }
    }
}
