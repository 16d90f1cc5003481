/*
 * Turns the image editor's activity result into a GalleryEditResult. It chooses the edited file's
 * path, then reads and base64-encodes that file on the IO dispatcher.
 * onChooseFromGalleryEditResult is a suspend state machine: label 0 checks the result and starts
 * withContext, and label 1 takes the value delivered on resume. read runs off the main thread and
 * uses files only to format the file's date.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** The camera's gallery steps: the result of editing an image picked from the gallery. */
public final class GalleryManager {
    /**
     * Used only by read, for the metadata's formatted date.
     */
    public final FileHelper files;

    public GalleryManager(FileHelper files) {
        this.files = files;
    }

    /**
     * Suspends until the edited image is read on the IO dispatcher. A result code other than OK
     * (-1) fails as cancelled (0) or as an edit error; the edited file comes from the editor's
     * IMAGE_EDITOR_OUT_URI_EXTRAS, or else outputPath, the path given when the editor started.
     * Returns the GalleryEditResult, or COROUTINE_SUSPENDED while the file is read.
     */
    public Object onChooseFromGalleryEditResult(Intent data, int resultCode, String outputPath, boolean includeMetadata,
            Object unusedFirst, Object unusedSecond, Continuation<?> completion) {
        ChooseFromGalleryEditContinuation frame;
        // A frame passed back in with the sign bit of label set is this call being resumed. The
        // bit is cleared and label chooses where to continue.
        if (completion instanceof ChooseFromGalleryEditContinuation
                && (((ChooseFromGalleryEditContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ChooseFromGalleryEditContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            // A first call wraps the caller's continuation in a new frame, so that a suspension
            // resumes here with label 1.
            frame = new ChooseFromGalleryEditContinuation(this, (ContinuationImpl) completion);
        }
        Object value;
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(frame.pendingValue);
                if (resultCode != Activity.RESULT_OK) {
                    return GalleryEditResult.failed(resultCode == Activity.RESULT_CANCELED ? ImageEditorError.EDIT_CANCELLED_ERROR : ImageEditorError.EDIT_IMAGE_ERROR);
                }
                // Example: with no extra or an empty one, the path falls back to outputPath, and
                // when both are null or empty the edit fails with EDIT_IMAGE_ERROR.
                String path = data == null ? null : data.getStringExtra("IMAGE_EDITOR_OUT_URI_EXTRAS");
                if (path == null || path.isEmpty()) {
                    path = outputPath;
                }
                if (path == null || path.isEmpty()) {
                    return GalleryEditResult.failed(ImageEditorError.EDIT_IMAGE_ERROR);
                }
                GalleryEditRequest request = new GalleryEditRequest(path, includeMetadata);
                frame.pendingFile = request;
                // Set before withContext, so that a resume after suspension enters case 1 instead
                // of starting over.
                frame.label = 1;
                // The read happens off the calling thread, and its GalleryEditResult comes back
                // either directly or later through the frame.
                value = BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> read(request), frame);
                if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return value;
                }
                break;
            }
            case 1:
                // On resume, pendingValue holds the read's result; a failure is rethrown here
                // instead of being cast.
                ResultKt.throwOnFailure(frame.pendingValue);
                value = frame.pendingValue;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Reached both when withContext finished without suspending and on resume.
        frame.result = (GalleryEditResult) value;
        return frame.result;
    }

    /** The edited file's content as base64, with its size, format and date when metadata is wanted. */
    private GalleryEditResult read(GalleryEditRequest request) {
        File file = new File(request.path);
        try {
            // Reads the whole file into memory, then encodes it with NO_WRAP so the text has no
            // line breaks.
            String base64 = Base64.encodeToString(java.nio.file.Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
            // Metadata holds the byte length, the extension taken from the path (for example "jpg"
            // for ".../a.jpg"), and the formatted date; the other two slots stay null.
            MediaMetadata metadata = request.includeMetadata ? new MediaMetadata(file.length(), null,
                    MimeTypeMap.getFileExtensionFromUrl(request.path), null, files.formattedDate(file)) : null;
            return new GalleryEditResult(request.path, base64, metadata, null);
        } catch (IOException e) {
            // An unreadable file becomes the same edit error as a missing path, never a thrown
            // exception.
            return GalleryEditResult.failed(ImageEditorError.EDIT_IMAGE_ERROR);
        }
    }
}
