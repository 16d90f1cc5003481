/*
 * Saves the image the viewer currently shows into Downloads when its Save button is tapped. The
 * click reads the shared page index and picks the file and its MIME type on the UI thread, then a
 * background thread copies the file out. The outcome goes back to the UI thread either as a
 * download bar, whose Open action opens the saved Uri, or as a failure message carrying the
 * exception's message.
 */
package app.core;

import android.net.Uri;
import android.view.View;

import com.dorletec.template.DownloadHelper;
import com.dorletec.template.WebViewActivity;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Ref.IntRef;

/** The image viewer's Save button: the shown image's file goes to Downloads, with an Open bar. */
public final class SaveImageListener implements View.OnClickListener {
    public final WebViewActivity activity;
    public final List<File> files;
    public final IntRef index;

    public SaveImageListener(WebViewActivity activity, List<File> files, IntRef index) {
        this.activity = activity;
        this.files = files;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The index is read at click time, so swiping to another page while the save runs does not
        // change which file is saved.
        File file = files.get(index.element);
        String mime = DownloadHelper.DownloadUtils.mimeTypeFromFileName(file.getName());
        new Thread(() -> {
            try {
                // The copy blocks, so it runs off the UI thread; any exception it throws ends in
                // the failure message below.
                Uri uri = DownloadHelper.DownloadUtils.saveToDownloads(activity, file, file.getName(), mime);
                activity.runOnUiThread(() -> DownloadHelper.DownloadUtils.showDownloadBar(activity, file.getName(),
                        UiString.OPEN.text(), () -> {
                            com.dorletec.template.FileDownloads.openUri(activity, uri, mime);
                            return Unit.INSTANCE;
                        }));
            } catch (Exception e) {
                activity.runOnUiThread(() -> Gm3Builder.showMessage(UiString.DOWNLOAD_FAILED_NAMED,
                        new Object[]{e.getMessage()}, activity, 0));
            }
        }, "appmint-image-save").start();
    }
}
