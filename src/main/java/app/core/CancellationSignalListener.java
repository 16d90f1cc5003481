/*
 * Cancels the captured CancellationSignal whenever it is invoked, then returns Unit so it fits a
 * Kotlin one-argument function. The Throwable argument is cast but not used.
 */
package app.core;

import android.os.CancellationSignal;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class CancellationSignalListener extends Lambda implements RenderCallback {
    public final CancellationSignal $cancellationSignal;

    public CancellationSignalListener(CancellationSignal cancellationSignal) {
        super(1);
        this.$cancellationSignal = cancellationSignal;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        this.$cancellationSignal.cancel();
        return Unit.INSTANCE;
    }
}
