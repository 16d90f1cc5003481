/*
 * Answers one camera request from the page. The result arrives either as the raw photo file
 * through finishCapture or as a scaled, re-encoded image through handlePhoto, and both paths end
 * in deliver, or in fail when no usable picture exists. deliver and fail each clear call after
 * answering, so whichever runs first settles the request. createCropIntent prepares the editor
 * step that may come before delivery.
 */
package app.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * One camera call of the page: the capture's options, the photo file the camera writes, the
 * helpers (services: app id, files, images, media) and the call, answered once.
 */
public final class CameraHandler {
    public final RequestContext context;
    public final String appId;
    public CaptureOptions options;
    public Quartet services;
    public ActivityLauncher cameraCropLauncher;
    public EditSettings editSettings;
    public PluginCall call;
    /** Where the camera writes the photo. */
    public File photoFile;

    public CameraHandler(RequestContext context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** Rejects the call with the error's message. */
    public void fail(CameraError error) {
        if (call != null) {
            call.reject(error.message);
        }
        // Clearing call here makes every later fail or deliver a no-op for this request.
        call = null;
    }

    /** Hands the photo over as the camera wrote it. */
    public void finishCapture() {
        if (photoFile == null || !photoFile.exists()) {
            fail(CameraError.NO_PICTURE_TAKEN_ERROR);
            return;
        }
        // Type 0 with the file's absolute path; there is no thumbnail and no metadata, and saved
        // is false.
        deliver(new IONCAMRMediaResult(0, photoFile.getAbsolutePath(), null, null, false));
    }

    /**
     * The image editor (IONCAMRImageEditorActivity) for uri; it answers the edited file's path in
     * IMAGE_EDITOR_OUT_URI_EXTRAS. Null when the app does not hold the editor.
     */
    public Intent createCropIntent(Uri uri) {
        Intent intent = new Intent(context, io.ionic.libs.ioncameralib.view.IONCAMRImageEditorActivity.class).setDataAndType(uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // resolveActivity finds no match when the editor activity is not declared, so callers must
        // handle null rather than start the intent.
        return intent.resolveActivity(context.getPackageManager()) == null ? null : intent;
    }

    /** Scales the photo to at most 1080 pixels and hands it over with its base64 JPEG. */
    public void handlePhoto(Intent data) {
        Bitmap bitmap = photoFile != null && photoFile.exists() ? BitmapFactory.decodeFile(photoFile.getAbsolutePath()) : null;
        // Falls back to a bitmap in the "data" extra when the file is absent or does not decode.
        if (bitmap == null && data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        // Without services a new ImageHelper is used; otherwise the third slot must hold an
        // ImageHelper or the cast throws.
        ImageHelper images = services == null ? new ImageHelper() : (ImageHelper) services.third;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Scales to the 1080 bound, normalizes, then writes JPEG at quality 100; a false from
        // compress counts as a failed photo, the same as a missing bitmap.
        if (bitmap == null || !images.normalize(images.scale(bitmap, 1080)).compress(Bitmap.CompressFormat.JPEG, 100, out)) {
            fail(CameraError.TAKE_PHOTO_ERROR);
            return;
        }
        String path = photoFile == null ? "" : photoFile.getAbsolutePath();
        // NO_WRAP keeps the base64 thumbnail on one line with no newline characters.
        deliver(new IONCAMRMediaResult(0, path, Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), null, false));
    }

    /** Resolves the call with {type, uri, thumbnail, saved, metadata}. */
    public void deliver(IONCAMRMediaResult result) {
        if (call == null) {
            return;
        }
        JSObject answer = new JSObject().put("type", Integer.valueOf(result.getType())).put("uri", result.getUri())
                .put("thumbnail", result.getThumbnail()).put("saved", Boolean.valueOf(result.getSaved()));
        MediaMetadata metadata = result.getMetadata();
        if (metadata != null) {
            // metadata is added as a nested object only when the result carries one; otherwise the
            // key is absent.
            answer.put("metadata", new JSObject().put("size", metadata.getSize()).put("duration", metadata.getDuration())
                    .put("format", metadata.getFormat()).put("resolution", metadata.getResolution())
                    .put("creationDate", metadata.getCreationDate()));
        }
        call.resolve(answer);
        call = null;
    }
}
