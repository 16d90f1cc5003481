/*
 * Passes one callback value across to a thread blocked on the latch.
 */
package app.core;

import android.webkit.ValueCallback;

import java.util.concurrent.CountDownLatch;

/** Takes a headless page's answer: stores it in reply and releases whoever waits on the latch. */
public final class ReadyCallback implements ValueCallback<String> {
    public final ResultHolder reply;
    public final int kind;
    public final CountDownLatch latch;

    public ReadyCallback(ResultHolder reply, int kind, CountDownLatch latch) {
        this.reply = reply;
        this.kind = kind;
        this.latch = latch;
    }

    @Override
    public void onReceiveValue(String value) {
        // The value is stored before countDown, so a thread returning from await sees it; swapping
        // the two lines would let the waiter read a stale value.
        reply.value = value;
        latch.countDown();
    }
}
