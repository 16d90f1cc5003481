/*
 * Exercises the Camera plugin through the page's androidBridge channel. Each call posts a plugin
 * message and waits for the activity the plugin starts for a result. It then writes a real JPEG
 * where that activity would and hands a result back to the activity. The page's answer is read
 * back by call id with DeviceFeaturesTest.capacitorAnswer. The single test runs four calls in
 * order on one activity and channel: a photo, a picked image, a gallery image sent to the editor,
 * and a photo sent to the in-app editor.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import app.core.PluginMessageBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** J11 camera and gallery: the page's Camera calls capture, pick and edit through the system's activities. */
@RunWith(RobolectricTestRunner.class)
public class CameraGalleryTest {
    /**
     * Set at the start of the test and read by call and started.
     */
    private WebViewActivity activity;
    private PluginMessageBridge channel;

    /**
     * Returns the intent the call caused, so the caller can hand the matching result back to it.
     */
    private Intent call(String id, String method, String options) throws Exception {
        FilesAndBridgesTest.post(channel, id, "Camera", method, options);
        return started();
    }

    /** The activity the app started for a result, waited for (the plugin runs on its own thread). */
    private Intent started() throws InterruptedException {
        // Idling first runs any main-thread posts the plugin made, and the wait then covers work
        // still on the plugin's thread.
        shadowOf(Looper.getMainLooper()).idle();
        StartTest.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // Robolectric removes the intent it returns here, so each later call sees the next one.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * Puts a real 40 by 20 JPEG at quality 90 where the plugin expects the camera or editor to
     * have written one, creating parent folders first.
     */
    private static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void thePageTakesAPhotoPicksImagesAndEditsAPickedAndATakenOne() throws Exception {
        activity = StartTest.launch();
        channel = (PluginMessageBridge) shadowOf(activity.webView).getJavascriptInterface("androidBridge");
        Intent camera = call("c1", "takePhoto", "{}");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The plugin picks the output file and exposes it through the camera provider. Its last
        // path segment is the file name under Pictures.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(activity.getPackageName() + ".camera.provider", output.getAuthority());
        File photo = jpeg(new File(activity.getExternalFilesDir("Pictures"), output.getLastPathSegment()));
        // With no result intent, the plugin must find the image through the output URI it chose.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        String taken = DeviceFeaturesTest.capacitorAnswer(activity, "c1");
        // JSON escapes slashes, so the expected path is escaped the same way before matching.
        assertTrue(taken, taken.contains("\"uri\":\"" + photo.getAbsolutePath().replace("/", "\\/")) && taken.contains("\"thumbnail\":\"\\/9j"));

        File picked = jpeg(new File(activity.getCacheDir(), "a.jpg"));
        Intent picker = call("p1", "pickImages", "{\"limit\":1}");
        assertEquals("image/*", picker.getType());
        // A content URI under the app's file provider pointing at the cached a.jpg, as a picker
        // would return.
        Uri content = Uri.parse("content://" + activity.getPackageName() + ".fileprovider/cache/a.jpg");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(content));
        String pickedAnswer = DeviceFeaturesTest.capacitorAnswer(activity, "p1");
        assertTrue(pickedAnswer, pickedAnswer.contains("\"photos\":[{\"path\":\"content:") && pickedAnswer.contains("\"format\":\"jpeg\""));

        Intent gallery = call("g1", "chooseFromGallery", "{\"allowEdit\":true,\"includeMetadata\":true}");
        // allowEdit passes the picked file on to the editor as its data, together with an
        // IMAGE_EDITOR_OUT_URI_EXTRAS path saying where to write.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent editor = started();
        assertEquals(Uri.fromFile(picked), editor.getData());
        // The output path comes from the editor request, and the answer must name this file, not
        // the picked one.
        File edited = jpeg(new File(editor.getStringExtra("IMAGE_EDITOR_OUT_URI_EXTRAS")));
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, null);
        String answer = DeviceFeaturesTest.capacitorAnswer(activity, "g1");
        assertTrue(answer, answer.contains("\"uri\":\"" + edited.getAbsolutePath().replace("/", "\\/")) && answer.contains("\"format\":\"jpg\""));

        // With in-app editing, the taken photo goes straight on to the editor after capture.
        camera = call("e1", "takePhoto", "{\"editable\":\"in-app\",\"includeMetadata\":true}");
        output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(activity.getExternalFilesDir("Pictures"), output.getLastPathSegment()));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        editor = started();
        assertEquals(output, editor.getData());
        // Here the editor reports its output path in the result intent. The answer follows that
        // path, including the file's byte size.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("IMAGE_EDITOR_OUT_URI_EXTRAS", edited.getPath()));
        answer = DeviceFeaturesTest.capacitorAnswer(activity, "e1");
        assertTrue(answer, answer.contains("\"uri\":\"" + edited.getAbsolutePath().replace("/", "\\/")) && answer.contains("\"thumbnail\":\"\\/9j") && answer.contains("\"size\":" + edited.length()));
    }
}
