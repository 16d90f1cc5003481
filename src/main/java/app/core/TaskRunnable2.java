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
                webViewActivity.startDownload(new DownloadHelper.DownloadRequest(file, fileName, mimeType), url);
                return;
            default:
                rm2 workManager = (rm2) this.owner;
                String uniqueName = (String) this.name;
                ee1 result = (ee1) this.callback;
                un2 enqueueNew = (un2) this.operation;
                gn2 workRequest = (gn2) this.request;
                WorkDatabase workDatabase = workManager.c;
                kn2 workSpecDao = workDatabase.t();
                ArrayList matches = workSpecDao.g(uniqueName);
                if (matches.size() <= 1) {
                    jn2.a idAndState = (jn2.a) CollectionsKt.firstOrNull(matches);
                    if (idAndState == null) {
                        enqueueNew.a();
                        return;
                    }
                    String id = idAndState.a;
                    jn2 spec = workSpecDao.t(id);
                    if (spec == null) {
                        result.a(new ce1.a.a_2(new IllegalStateException(JsonUtils.concat("WorkSpec with ", id, ", that matches a name \"", uniqueName, "\", wasn't found"))));
                        return;
                    }
                    if (!spec.d()) {
                        result.a(new ce1.a.a_2(new UnsupportedOperationException("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.")));
                        return;
                    }
                    if (idAndState.b == lm2.CANCELLED) {
                        workSpecDao.a(id);
                        enqueueNew.a();
                        return;
                    }
                    jn2 workSpecNew = jn2.b(workRequest.b_3, idAndState.a, null, null, null, 0, 0L, 0, 0, 0L, 0, 8388606);
                    try {
                        vn2.a(workManager.f, workDatabase, workManager.b, workManager.e, workSpecNew, workRequest.c);
                        result.a(ce1.a);
                        return;
                    } catch (Throwable th) {
                        result.a(new ce1.a.a_2(th));
                        return;
                    }
                }
                result.a(new ce1.a.a_2(new UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.")));
                return;
        }
    }

    public TaskRunnable2(PageState owner, ArrayList name, Activity operation, Intent request, ArrayList callback) {
        this.kind = 0;
        this.owner = owner;
        this.name = name;
        this.operation = operation;
        this.request = request;
        this.callback = callback;
    }
}
