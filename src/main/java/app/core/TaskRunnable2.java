/*
 * Packs three deferred jobs into one Runnable chosen by kind. Kind 0 asks AdHelper to check
 * completion, 1 starts a file download on the activity, and any other kind applies an update to
 * uniquely named periodic work through WorkManager. The five object slots are untyped and each
 * branch casts them to what it expects, so every constructor call must place its arguments in the
 * slots that its kind reads.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;

import com.dorletec.template.AdHelper;
import com.dorletec.template.DownloadHelper;
import com.dorletec.template.WebViewActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class TaskRunnable2 implements Runnable {
    public final Object callback;
    public final int kind;
    public final Serializable name;
    public final Object operation;
    public final Object owner;
    public final Object request;

    /**
     * Slot order here is owner, name, callback, operation, request; for kind 1 that means file,
     * URL, MIME type, then file name.
     */
    public TaskRunnable2(Object obj, Object obj2, Object obj3, Serializable serializable, Object obj4, int i) {
        this.kind = i;
        this.owner = obj;
        this.name = (Serializable) obj2;
        this.callback = obj3;
        this.operation = serializable;
        this.request = obj4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AdHelper.checkCompletion((PageState) this.owner, (ArrayList) this.name, (Activity) this.operation, (Intent) this.request, (ArrayList) this.callback, true);
                return;
            case 1:
                WebViewActivity webViewActivity = (WebViewActivity) this.owner;
                File file = (File) this.name;
                String url = (String) this.callback;
                String mimeType = (String) this.operation;
                String fileName = (String) this.request;
                // DownloadRequest takes the file name before the MIME type, the reverse of their
                // slot order.
                webViewActivity.startDownload(new DownloadHelper.DownloadRequest(file, fileName, mimeType), url);
                return;
            default:
                WorkManagerImpl workManager = (WorkManagerImpl) this.owner;
                String uniqueName = (String) this.name;
                OperationImpl result = (OperationImpl) this.callback;
                EnqueueNewWork enqueueNew = (EnqueueNewWork) this.operation;
                WorkRequest workRequest = (WorkRequest) this.request;
                WorkDatabase workDatabase = workManager.workDatabase;
                WorkSpecDao workSpecDao = workDatabase.workSpecDao();
                // Looks up every existing work item registered under the unique name.
                ArrayList matches = workSpecDao.getWorkSpecIdAndStatesForName(uniqueName);
                // Zero matches enqueue fresh work and one match is updated; more than one match is
                // a chain, which this update refuses.
                if (matches.size() <= 1) {
                    WorkSpec.IdAndState idAndState = (WorkSpec.IdAndState) CollectionsKt.firstOrNull(matches);
                    if (idAndState == null) {
                        enqueueNew.invoke();
                        return;
                    }
                    String id = idAndState.id;
                    WorkSpec spec = workSpecDao.getWorkSpec(id);
                    if (spec == null) {
                        result.markState(new OperationState.Failure(new IllegalStateException(JsonUtils.concat("WorkSpec with ", id, ", that matches a name \"", uniqueName, "\", wasn't found"))));
                        return;
                    }
                    // The type check runs before the cancelled check, so a cancelled one-time
                    // worker still fails here instead of being replaced.
                    if (!spec.isPeriodic()) {
                        result.markState(new OperationState.Failure(new UnsupportedOperationException("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.")));
                        return;
                    }
                    if (idAndState.state == WorkInfoState.CANCELLED) {
                        // Cancelled periodic work is deleted and enqueued anew rather than updated
                        // in place.
                        workSpecDao.delete(id);
                        enqueueNew.invoke();
                        return;
                    }
                    // The new request's spec is copied under the existing id, so the update
                    // replaces that work item instead of adding another one.
                    WorkSpec workSpecNew = WorkSpec.copy(workRequest.workSpec, idAndState.id, null, null, null, 0, 0L, 0, 0, 0L, 0, 8388606);
                    try {
                        WorkerUpdater.updateWorkImpl(workManager.processor, workDatabase, workManager.configuration, workManager.schedulers, workSpecNew, workRequest.tags);
                        result.markState(OperationState.SUCCESS);
                        return;
                    } catch (Throwable th) {
                        result.markState(new OperationState.Failure(th));
                        return;
                    }
                }
                result.markState(new OperationState.Failure(new UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.")));
                return;
        }
    }

    /**
     * Typed constructor for kind 0; it fills the same slots as the generic one, with operation and
     * request holding the activity and intent.
     */
    public TaskRunnable2(PageState owner, ArrayList name, Activity operation, Intent request, ArrayList callback) {
        this.kind = 0;
        this.owner = owner;
        this.name = name;
        this.operation = operation;
        this.request = request;
        this.callback = callback;
    }
}
