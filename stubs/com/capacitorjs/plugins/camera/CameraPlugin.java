// Stand-in for Capacitor's Camera plugin (not served as a Maven package): only the page's calls
// that start a capture, a pick or an edit. Each launches the system's activity (the camera with a
// FileProvider output, the image picker, the Ionic image editor), and its result goes through the
// app's camera code (app.core.ImageResultHandler, ActionRunnable2 kind 9, GalleryManager) back to
// the call.
package com.capacitorjs.plugins.camera;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.content.FileProvider;

import app.core.ActionRunnable2;
import app.core.CameraError;
import app.core.CameraHandler;
import app.core.CaptureOptions;
import app.core.EditSettings;
import app.core.FileHelper;
import app.core.GalleryEditResult;
import app.core.GalleryManager;
import app.core.IONCAMRMediaResult;
import app.core.ImageHelper;
import app.core.ImageResultHandler;
import app.core.MediaHelper;
import app.core.PhotoProcessor;
import app.core.Quartet;
import app.core.ResultListener;
import app.core.ActivityResultData;

import com.dorletec.template.WebViewActivity;
import com.getcapacitor.PluginCall;

import io.ionic.libs.ioncameralib.view.IONCAMRImageEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public class CameraPlugin {
    public final WebViewActivity activity;
    public final String appId;
    /** The camera's helpers: app id, files, images, media. */
    public final Quartet<String, FileHelper, ImageHelper, MediaHelper> services;
    /** Picked images are read, and gallery edits finished, here. */
    public final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Made here from the activity; a Capacitor plugin instead extends Plugin, is built by the
     * bridge with no arguments and reaches its activity through getActivity().
     */
    public CameraPlugin(WebViewActivity activity) {
        this.activity = activity;
        this.appId = activity.getPackageName();
        FileHelper files = new FileHelper();
        ImageHelper images = new ImageHelper();
        this.services = new Quartet<>(appId, files, images, new MediaHelper(images, files));
    }

    /**
     * The camera writes a photo; editable "in-app" opens the editor on it next. Options
     * saveToGallery and includeMetadata shape the edited result.
     */
    public void takePhoto(PluginCall call) {
        CameraHandler handler = handler(call, true);
        handler.options = new CaptureOptions("in-app".equals(call.getString("editable"))
                ? CaptureOptions.Mode.EDIT : CaptureOptions.Mode.PROCESS, 0);
        handler.photoFile = services.fourth.createFile(activity, 0, "");
        // The edit step finds the photo again by this name.
        activity.getSharedPreferences("CameraStore", 0).edit().putString("EditFileName", handler.photoFile.getName()).apply();
        Uri output = FileProvider.getUriForFile(activity, appId + ".camera.provider", handler.photoFile);
        // The capture starts with no permission request here, whereas Capacitor's camera plugin
        // first asks for the camera permission when the app's manifest declares it.
        activity.registerForResult(new ImageResultHandler(handler, 0)).launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION), null);
    }

    /** The editor on the base64 image inputImage; answered {outputImage} in base64. */
    public void editPhoto(PluginCall call) {
        CameraHandler handler = handler(call, false);
        File input = services.fourth.createFile(activity, 0, "");
        try (FileOutputStream out = new FileOutputStream(input)) {
            out.write(Base64.decode(String.valueOf(call.getString("inputImage")), Base64.DEFAULT));
        } catch (IOException | IllegalArgumentException e) {
            handler.fail(CameraError.INVALID_ARGUMENT_ERROR);
            return;
        }
        Intent editor = handler.createCropIntent(FileProvider.getUriForFile(activity, appId + ".camera.provider", input));
        if (editor == null) {
            handler.fail(CameraError.EDIT_IMAGE_ERROR);
            return;
        }
        handler.cameraCropLauncher.launch(editor, null);
    }

    /** Images from the system picker (limit 1: one, else several); answered {photos}. */
    public void pickImages(PluginCall call) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, call.data.optInt("limit", 0) != 1);
        activity.registerForResult(new ResultListener() {
            @Override
            public void onResult(Object result) {
                List<Uri> uris = picked((ActivityResultData) result);
                if (uris.isEmpty()) {
                    call.reject(CameraError.NO_PICTURE_TAKEN_ERROR.message);
                } else {
                    executor.execute(new ActionRunnable2(new PhotoProcessor(activity), uris, call, 9));
                }
            }
        }).launch(pick, null);
    }

    /**
     * One image from the system picker, then (allowEdit) the editor on it: answered as a capture is
     * ({type, uri, thumbnail, saved, metadata} with includeMetadata); without allowEdit, as pickImages.
     */
    public void chooseFromGallery(PluginCall call) {
        if (!call.data.optBoolean("allowEdit")) {
            pickImages(call);
            return;
        }
        CameraHandler handler = handler(call, true);
        activity.registerForResult(new ResultListener() {
            @Override
            public void onResult(Object result) {
                List<Uri> uris = picked((ActivityResultData) result);
                if (uris.isEmpty()) {
                    handler.fail(CameraError.NO_PICTURE_TAKEN_ERROR);
                    return;
                }
                String output = services.fourth.createFile(activity, 0, "").getAbsolutePath();
                Intent editor = new Intent(activity, IONCAMRImageEditorActivity.class).setDataAndType(uris.get(0), "image/*")
                        .putExtra("IMAGE_EDITOR_OUT_URI_EXTRAS", output).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.registerForResult(new ResultListener() {
                    @Override
                    public void onResult(Object edited) {
                        executor.execute(() -> finishGalleryEdit(handler, (ActivityResultData) edited, output));
                    }
                }).launch(editor, null);
            }
        }).launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), null);
    }

    private void finishGalleryEdit(CameraHandler handler, ActivityResultData result, String output) {
        GalleryManager gallery = new GalleryManager(services.second);
        GalleryEditResult edit;
        try {
            edit = (GalleryEditResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    gallery.onChooseFromGalleryEditResult(result.data, result.resultCode, output, handler.editSettings.includeMetadata(), null, null, continuation));
        } catch (InterruptedException e) {
            handler.fail(CameraError.EDIT_IMAGE_ERROR);
            return;
        }
        if (edit.error != null) {
            handler.fail(CameraError.valueOf(edit.error.name()));
        } else {
            handler.deliver(new IONCAMRMediaResult(0, edit.path, edit.base64, edit.metadata, false));
        }
    }

    private CameraHandler handler(PluginCall call, boolean returnsFile) {
        CameraHandler handler = new CameraHandler(activity, appId);
        handler.services = services;
        handler.call = call;
        handler.editSettings = new EditSettings(returnsFile, call.data.optBoolean("saveToGallery"), call.data.optBoolean("includeMetadata"));
        handler.cameraCropLauncher = activity.registerForResult(new ImageResultHandler(handler, 1));
        return handler;
    }

    /** The images a picker's result holds: several (clip data) or one. */
    private static List<Uri> picked(ActivityResultData result) {
        List<Uri> uris = new ArrayList<>();
        if (result.resultCode == android.app.Activity.RESULT_OK && result.data != null) {
            if (result.data.getClipData() != null) {
                for (int i = 0; i < result.data.getClipData().getItemCount(); i++) {
                    uris.add(result.data.getClipData().getItemAt(i).getUri());
                }
            } else if (result.data.getData() != null) {
                uris.add(result.data.getData());
            }
        }
        return uris;
    }
}
