/*
 * Resumes a suspended readRecords call on the client. invokeSuspend stores the delivered result,
 * sets the top bit of resultState, and calls client.readRecords again with a null first argument
 * and this continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "androidx.health.connect.client.impl.HealthConnectClientImpl", f = "HealthConnectClientImpl.kt", l = {225}, m = "readRecords")
public final class ReadRecordsContinuation<T extends Record> extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final HealthConnectClientImpl client;

    public ReadRecordsContinuation(HealthConnectClientImpl healthConnectClientImpl, Continuation<Object> continuation) {
        super(continuation);
        this.client = healthConnectClientImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // 0x80000000 is the sign bit, and OR-ing it in leaves the other bits intact.
        this.resultState |= 0x80000000;
        return this.client.readRecords(null, this);
    }
}
