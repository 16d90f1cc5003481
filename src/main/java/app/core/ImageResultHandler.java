/*
 * Activity-result callback that finishes or fails the owning CameraHandler's current request. Kind
 * 0 handles the camera capture: it maps the result code to an error, or, by capture mode, handles
 * the photo, finishes the capture, or creates a file and launches a crop editor. Any other kind
 * handles the editor's result: it either resolves the plugin call directly with a scaled base64
 * JPEG, or builds a media result with optional metadata and gallery saving and passes it to
 * deliver.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import java.io.ByteArrayOutputStream;
import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class ImageResultHandler implements ResultListener {
    public final int kind;
    public final CameraHandler owner;

    /**
     * kind 0 handles the camera capture result; any other value handles the image editor result.
     */
    public ImageResultHandler(CameraHandler handler, int i) {
        this.kind = i;
        this.owner = handler;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0: {
                ActivityResultData activityResult = (ActivityResultData) obj;
                Intrinsics.checkNotNullParameter(activityResult, "result");
                CameraHandler handler = this.owner;
                RequestContext requestContext = handler.context;
                int resultCode = activityResult.resultCode;
                // RESULT_CANCELED is reported as no picture taken. Every other non-OK code becomes
                // a generic capture error.
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode != Activity.RESULT_CANCELED) {
                        handler.fail(CameraError.TAKE_PHOTO_ERROR);
                    } else {
                        handler.fail(CameraError.NO_PICTURE_TAKEN_ERROR);
                    }
                } else {
                    CaptureOptions options = handler.options;
                    // Options are needed to know the capture mode; without them the request fails
                    // as an invalid argument.
                    if (options == null) {
                        handler.fail(CameraError.INVALID_ARGUMENT_ERROR);
                    } else {
                        // Ordinal 0 passes the result intent to handlePhoto, 1 finishes at once, 2
                        // goes to cropping, and any other ordinal throws UnmatchedBranchException.
                        int ordinal = options.mode.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                handler.finishCapture();
                                return;
                            }
                            if (ordinal != 2) {
                                throw new UnmatchedBranchException(0);
                            }
                            // A null services holder fails with CONTEXT_ERROR before any file is
                            // created.
                            Quartet services = handler.services;
                            if (services == null) {
                                handler.fail(CameraError.CONTEXT_ERROR);
                                return;
                            }
                            // The file name comes from the EditFileName key in the CameraStore
                            // preferences. A missing key gives the empty default, and the null
                            // check below also turns a null into "".
                            String fileName = requestContext.getSharedPreferences("CameraStore", 0).getString("EditFileName", "");
                            // The authority is the app id followed by ".camera.provider".
                            // FileProvider.getUriForFile throws if no provider is declared for
                            // that authority.
                            Uri uri = FileProvider.getUriForFile(requestContext, handler.appId.concat(".camera.provider"), ((MediaHelper) services.fourth).createFile(requestContext, options.mediaType, fileName != null ? fileName : ""));
                            Intrinsics.checkNotNull(uri);
                            Intent cropIntent = handler.createCropIntent(uri);
                            // A null crop intent skips editing and calls finishCapture instead.
                            if (cropIntent != null) {
                                ActivityLauncher launcher = handler.cameraCropLauncher;
                                // cameraCropLauncher is lateinit, so launching before it is
                                // assigned raises the uninitialized-property error.
                                if (launcher != null) {
                                    launcher.launch(cropIntent, null);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("cameraCropLauncher");
                                    throw null;
                                }
                            }
                            handler.finishCapture();
                            return;
                        }
                        // Mode 0 passes the result intent, which may be null, straight to
                        // handlePhoto.
                        handler.handlePhoto(activityResult.data);
                        return;
                    }
                }
                return;
            }
            default: {
                ActivityResultData activityResult = (ActivityResultData) obj;
                Intrinsics.checkNotNullParameter(activityResult, "result");
                CameraHandler handler = this.owner;
                int resultCode = activityResult.resultCode;
                // For the editor, cancelling maps to EDIT_CANCELLED_ERROR and every other non-OK
                // code maps to EDIT_IMAGE_ERROR.
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode != Activity.RESULT_CANCELED) {
                        handler.fail(CameraError.EDIT_IMAGE_ERROR);
                        return;
                    } else {
                        handler.fail(CameraError.EDIT_CANCELLED_ERROR);
                        return;
                    }
                }
                Quartet services = handler.services;
                if (services == null) {
                    handler.fail(CameraError.CONTEXT_ERROR);
                    return;
                }
                RequestContext requestContext = handler.context;
                Intent intent = activityResult.data;
                EditSettings editSettings = handler.editSettings;
                // The casts show how services is laid out: the app id in first, FileHelper in
                // second, ImageHelper in third and MediaHelper in fourth.
                MediaHelper mediaHelper = (MediaHelper) services.fourth;
                FileHelper fileHelper = (FileHelper) services.second;
                String outputPath;
                if (intent != null) {
                    // The editor returns its output path as a string extra. A missing intent, a
                    // missing extra or an empty string all fail the edit.
                    outputPath = intent.getStringExtra("IMAGE_EDITOR_OUT_URI_EXTRAS");
                } else {
                    outputPath = null;
                }
                if (outputPath == null || outputPath.length() == 0) {
                    handler.fail(CameraError.EDIT_IMAGE_ERROR);
                    return;
                }
                // Without file output, the only result is base64 JPEG text under "outputImage"; no
                // file URI, metadata or gallery copy is made.
                if (!editSettings.returnsFile()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(outputPath);
                    ImageHelper imageHelper = (ImageHelper) services.third;
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // A decode failure and a compression failure both end in EDIT_IMAGE_ERROR.
                    // scale is called with 1080 before JPEG compression at quality 100.
                    if (bitmap != null && imageHelper.scale(bitmap, 1080).compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)) {
                        String encoded = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2);
                        Intrinsics.checkNotNull(encoded);
                        JSObject object = new JSObject();
                        object.put("outputImage", encoded);
                        PluginCall pluginCall = handler.call;
                        if (pluginCall != null) {
                            pluginCall.resolve(object);
                        }
                        // The call is cleared after resolving, so a later result finds no call to
                        // resolve. A call that was already null is cleared as well.
                        handler.call = null;
                        return;
                    }
                    handler.fail(CameraError.EDIT_IMAGE_ERROR);
                    return;
                }
                File file = new File(outputPath);
                // The authority here is built from services.first, not handler.appId. A null URI
                // fails the edit before anything is saved.
                Uri uri = fileHelper.uriFor(requestContext, ((String) services.first).concat(".camera.provider"), file);
                if (uri == null) {
                    handler.fail(CameraError.EDIT_IMAGE_ERROR);
                    return;
                }
                // Saving happens only when the settings ask for it. The int passed is 0 for a
                // "jpg" extension and 1 for anything else, so "photo.png" passes 1.
                boolean savedToGallery = editSettings.saveToGallery() ? mediaHelper.saveToGallery(requestContext, !Intrinsics.areEqual(MimeTypeMap.getFileExtensionFromUrl(outputPath), "jpg") ? 1 : 0, uri) : false;
                boolean includeMetadata = editSettings.includeMetadata();
                ImageHelper imageHelper = mediaHelper.images;
                // ValueRef holders carry the base64 text and any error out of the encode step.
                // base64 starts as "" so it is never null when read.
                ValueRef base64 = new ValueRef<>();
                base64.value = "";
                ValueRef error = new ValueRef<>();
                File editedFile = new File(outputPath);
                FileHelper mediaFiles = mediaHelper.files;
                IONCAMRMediaResult mediaResult = null;
                // A missing file or an image that won't decode leaves mediaResult null, and that
                // is reported as EDIT_IMAGE_ERROR below.
                if (editedFile.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(outputPath);
                    if (bitmap != null) {
                        // The bitmap is scaled, normalized, then scaled again at compression, all
                        // with 1080.
                        Bitmap normalized = imageHelper.normalize(imageHelper.scale(bitmap, 1080));
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        if (imageHelper.scale(normalized, 1080).compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)) {
                            String encoded = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2);
                            Intrinsics.checkNotNull(encoded);
                            base64.value = encoded;
                        } else {
                            error.value = CameraError.EDIT_IMAGE_ERROR;
                        }
                        // Metadata and the result are built only when encoding succeeded.
                        if (error.value == null) {
                            MediaMetadata metadata;
                            if (includeMetadata) {
                                // The size is read through the content URI, while the date comes
                                // from the file on disk.
                                Long size = mediaFiles.sizeOf(requestContext, uri);
                                String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(outputPath);
                                // Width comes before height and is measured on the decoded
                                // original, not the scaled copy. A bitmap 1080 wide and 1920 high
                                // gives "1080x1920".
                                String resolution = bitmap.getWidth() + "x" + bitmap.getHeight();
                                String date = mediaFiles.formattedDate(editedFile);
                                // The second metadata field is always null in this path.
                                metadata = new MediaMetadata(size, null, fileExtensionFromUrl, resolution, date);
                            } else {
                                metadata = null;
                            }
                            // The result points at the editor's output path itself and carries the
                            // gallery flag computed above.
                            mediaResult = new IONCAMRMediaResult(0, outputPath, (String) base64.value, metadata, savedToGallery);
                        }
                    }
                }
                if (mediaResult == null) {
                    handler.fail(CameraError.EDIT_IMAGE_ERROR);
                    return;
                } else {
                    handler.deliver(mediaResult);
                    return;
                }
            }
        }
    }
}
