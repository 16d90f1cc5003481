/*
 * Checks how camera activity results become plugin call outcomes. handler builds a CameraHandler
 * on a started RequestContext activity and sets its capture mode, or none. It also sets a
 * PluginCall whose resolver writes either the resolved JSON or the error text into settled.
 * captureOutcome clears settled, feeds one result code through ImageResultHandler and returns the
 * first settlement. galleryEdit runs GalleryManager's suspend edit handler to completion with
 * runBlocking and returns its GalleryEditResult.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.util.Base64;

import com.getcapacitor.PluginCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** What the camera's capture, editor and gallery-edit results turn into. */
@RunWith(RobolectricTestRunner.class)
public class CameraResultsTest {
    private final List<String> settled = new ArrayList<>();

    private CameraHandler handler(CaptureOptions.Mode mode) {
        CameraHandler handler = new CameraHandler(Robolectric.buildActivity(RequestContext.class).setup().get(), "app.id");
        handler.options = mode == null ? null : new CaptureOptions(mode, 0);
        // Data is recorded as JSON text when present and the error string otherwise, so either can
        // be compared with one string.
        handler.call = new PluginCall("cam", (id, data, error) -> settled.add(data != null ? data.toString() : error));
        return handler;
    }

    private String captureOutcome(int kind, CaptureOptions.Mode mode, int code, Intent data) {
        settled.clear();
        // In the assertions below, kind 0 settles with capture errors and kind 1 with editor
        // errors.
        new ImageResultHandler(handler(mode), kind).onResult(new ActivityResultData(code, data));
        return settled.isEmpty() ? "(none)" : settled.get(0);
    }

    @Test
    public void captureAndEditorResultCodesMapToTheirErrors() {
        // Code -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED; a code such as 3 settles as a
        // failed photo.
        assertEquals(CameraError.TAKE_PHOTO_ERROR.message, captureOutcome(0, CaptureOptions.Mode.PROCESS, 3, null));
        assertEquals(CameraError.NO_PICTURE_TAKEN_ERROR.message, captureOutcome(0, CaptureOptions.Mode.PROCESS, 0, null));
        // Without options, even a successful result settles with the invalid-argument error.
        assertEquals(CameraError.INVALID_ARGUMENT_ERROR.message, captureOutcome(0, null, -1, null));
        // An edit needs the camera's helpers; without them the capture fails as out of context.
        assertEquals(CameraError.CONTEXT_ERROR.message, captureOutcome(0, CaptureOptions.Mode.EDIT, -1, null));
        // A plain capture hands the photo over as taken, and there is none yet.
        assertEquals(CameraError.NO_PICTURE_TAKEN_ERROR.message, captureOutcome(0, CaptureOptions.Mode.PLAIN, -1, null));
        // For kind 1, a cancel gives edit-cancelled and an unlisted code such as 9 gives the
        // edit-image error.
        assertEquals(CameraError.EDIT_CANCELLED_ERROR.message, captureOutcome(1, null, 0, null));
        assertEquals(CameraError.EDIT_IMAGE_ERROR.message, captureOutcome(1, null, 9, null));
    }

    @Test
    public void aPlainCaptureResolvesWithThePhotoFile() throws Exception {
        CameraHandler handler = handler(CaptureOptions.Mode.PLAIN);
        handler.photoFile = File.createTempFile("IMG_", ".jpg");
        new ImageResultHandler(handler, 0).onResult(new ActivityResultData(-1, null));
        // org.json escapes '/' as '\/' in the resolved text, hence the replace on the expected
        // path.
        assertEquals("{\"type\":0,\"uri\":\"" + handler.photoFile.getAbsolutePath().replace("/", "\\/") + "\",\"saved\":false}",
                settled.get(0));
        // The handler drops the call once it has settled it.
        assertNull(handler.call);
    }

    private static GalleryEditResult galleryEdit(Intent data, int code, String outputPath) throws Exception {
        GalleryManager manager = new GalleryManager(new FileHelper());
        // runBlocking drives the suspend function on this thread until it returns; the lambda
        // passes the continuation it receives as the last argument.
        return (GalleryEditResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> manager.onChooseFromGalleryEditResult(data, code, outputPath, true, null, null, continuation));
    }

    @Test
    public void aGalleryEditIsReadOffTheMainThreadFromTheEditorsFileOrTheRememberedOne() throws Exception {
        File edited = File.createTempFile("edited", ".jpg");
        Files.write(edited.toPath(), new byte[]{1, 2, 3});
        // The path in the editor's extra is read, and its bytes come back as unwrapped Base64 with
        // a size of 3.
        GalleryEditResult result = galleryEdit(new Intent().putExtra("IMAGE_EDITOR_OUT_URI_EXTRAS", edited.getPath()), -1, null);
        assertEquals(Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP), result.base64);
        assertEquals(Long.valueOf(3), result.metadata.getSize());
        // With no extra, the remembered output path is used instead.
        assertEquals(edited.getPath(), galleryEdit(new Intent(), -1, edited.getPath()).path);
        // Cancel code 0 gives edit-cancelled even with a readable path; an empty or nonexistent
        // remembered path gives the edit-image error.
        assertEquals(ImageEditorError.EDIT_CANCELLED_ERROR, galleryEdit(null, 0, edited.getPath()).error);
        assertEquals(ImageEditorError.EDIT_IMAGE_ERROR, galleryEdit(new Intent(), -1, "").error);
        assertEquals(ImageEditorError.EDIT_IMAGE_ERROR, galleryEdit(null, -1, edited.getPath() + ".gone").error);
    }
}
