/*
 * Asks for the storage permission and then continues the PDF export. run passes the permission
 * name and a callback to exporter.permissionRequester. A grant runs saveTask, and any other answer
 * replies a "permission" failure through exporter.reply.
 */
package app.core;

import com.dorletec.template.PdfExporter;

import kotlin.Unit;

/**
 * A step of the PDF export posted to the main thread. Kind 13: a save below Android 10 needs the
 * storage permission, so the user is asked first; the save runs once it is granted, and a refusal
 * answers "permission".
 */
public final class HandlerTask implements Runnable {
    public final PdfExporter exporter;
    public final int kind;
    public final PdfSaveTask saveTask;

    public HandlerTask(PdfExporter exporter, int kind, PdfSaveTask saveTask) {
        this.exporter = exporter;
        this.kind = kind;
        this.saveTask = saveTask;
    }

    @Override
    public final void run() {
        // Only Boolean.TRUE counts as a grant; false, null or any other value takes the failure
        // path.
        RenderCallback<Object, Object> onResult = granted -> {
            if (Boolean.TRUE.equals(granted)) {
                saveTask.call();
            } else {
                // PdfSaveTask keeps the call id in its fileName slot.
                exporter.reply(saveTask.fileName, PdfExporter.Companion.failure("permission", "storage permission was denied"));
            }
            return Unit.INSTANCE;
        };
        // The outcome arrives later through onResult, so run returns without waiting for the
        // answer.
        exporter.permissionRequester.invoke("android.permission.WRITE_EXTERNAL_STORAGE", onResult);
    }
}
