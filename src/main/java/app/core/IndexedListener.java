/*
 * Reacts to a finished Play services task for an OTP request; kind is stored but not read.
 */
package app.core;

import com.dorletec.template.WebApiPolyfills;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The outcome of a Play services call made for a request. Kind 8: the SMS retriever's start; when
 * it fails, the OTP request id is answered "unavailable".
 */
public final class IndexedListener implements OnCompleteListener<Object> {
    public final WebApiPolyfills.OtpRequest request;
    public final int kind;
    public final String id;

    public IndexedListener(WebApiPolyfills.OtpRequest request, int kind, String id) {
        this.request = request;
        this.kind = kind;
        this.id = id;
    }

    @Override
    public void onComplete(Task<Object> task) {
        // The id must still match the request's current id, so a failure from an earlier start
        // cannot answer a newer request; success does nothing here.
        if (!task.isSuccessful() && id.equals(request.requestId)) {
            WebApiPolyfills.OtpRequest.respond(request, id, null, "unavailable", 2);
        }
    }
}
