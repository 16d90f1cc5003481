/*
 * Holds the suspended state of a call to ChannelAwait.awaitClose: the producer channel, the close
 * action, the last result and a label counter. Resuming stores the result, sets the label's high
 * bit and calls awaitClose again with this object.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.coroutines.channels.ProduceKt", f = "Produce.kt", l = {302}, m = "awaitClose")
public final class AwaitCloseContinuation extends ContinuationImpl {
    public ProducerChannel scope;
    public Action0 onClose;
    public Object result;
    public int label;

    public AwaitCloseContinuation() {
        super(null);
        throw null;
    }

    public AwaitCloseContinuation(Continuation<Object> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChannelAwait.awaitClose(null, null, this);
    }
}
