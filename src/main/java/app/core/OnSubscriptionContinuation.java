/*
 * Keeps the suspended state of SubscriptionCollector.onSubscription: the working flow and
 * subscription objects, the last resumed result, and the label for the current step.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.coroutines.flow.SubscribedFlowCollector", f = "Share.kt", l = {422, 426}, m = "onSubscription")
public final class OnSubscriptionContinuation extends ContinuationImpl {
    public SubscriptionCollector flow;
    public ScopedCollector subscription;
    public Object result;
    public int label;
    public final SubscriptionCollector<Object> collector;

    public OnSubscriptionContinuation(SubscriptionCollector collector, Continuation<Object> completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the highest bit of label, then re-enters onSubscription with this same object so
        // the saved fields are reused.
        label |= -2147483648;
        return collector.onSubscription(this);
    }
}
