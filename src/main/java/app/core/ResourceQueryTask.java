/*
 * Resolves a permission answer for an origin and resource on whatever thread runs it, stores the
 * answer in the shared holder, then releases one count of the latch.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

import java.util.concurrent.CountDownLatch;

public final class ResourceQueryTask implements Runnable {

    public final ResultHolder holder;
    public final WebViewActivity activity;
    public final String origin;
    public final String resource;
    public final CountDownLatch latch;

    public ResourceQueryTask(ResultHolder holder, WebViewActivity activity, String origin, String resource, CountDownLatch latch) {
        this.holder = holder;
        this.activity = activity;
        this.origin = origin;
        this.resource = resource;
        this.latch = latch;
    }

    @Override
    public final void run() {
        String str;
        try {
            str = this.activity.getPermissionResolver().resolve(this.origin, this.resource);
        } catch (Exception unused) {
            // Any exception from the resolver falls back to "audio-capture", so the holder always
            // gets a value.
            str = "audio-capture";
        }
        // Written before countDown, so a thread returning from await sees it.
        this.holder.value = str;
        this.latch.countDown();
    }
}
