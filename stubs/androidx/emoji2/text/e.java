// Stand-in for androidx.emoji2's loader callback wrapper (renamed e in the files): hands the
// outcome to the EmojiCompat callback and stops the loading executor.
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

public final class e implements d.i {
    public final d.i callback;
    public final ThreadPoolExecutor executor;

    public e(d.i callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void b(h metadata) {
        try {
            callback.b(metadata);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void a(Throwable error) {
        try {
            callback.a(error);
        } finally {
            executor.shutdown();
        }
    }
}
