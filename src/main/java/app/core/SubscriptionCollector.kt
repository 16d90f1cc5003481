/*
 * Runs an action when a collector subscribes, before any value reaches it. onSubscription hands
 * the action a ScopedCollector tied to the subscribing coroutine's Job, then chains into the
 * wrapped collector's own onSubscription when that collector is one too. Plain emits go straight
 * to the wrapped collector.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector

/** A collector bound to the coroutine that collects: it refuses values emitted from another one. */
class ScopedCollector<T>(private val collector: FlowCollector<T>, @JvmField val collectContext: CoroutineContext) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The same Job means the same coroutine, so emitting from a child launched inside the
        // action makes check throw IllegalStateException.
        check(currentCoroutineContext()[Job] === collectContext[Job]) {
            "Flow invariant is violated: emission from another coroutine is detected."
        }
        collector.emit(value)
    }
}

/** A collector that runs [action] when it subscribes, before it receives any value. */
class SubscriptionCollector<T>(
    private val collector: FlowCollector<T>,
    private val action: suspend FlowCollector<T>.() -> Unit
) : FlowCollector<T> by collector {
    /**
     * Runs the action with a collector bound to the subscribing coroutine, then the action of the
     * collector this one wraps, if that subscribes too: the suspend function onSubscription in its
     * compiled form, waiting in an [OnSubscriptionContinuation].
     */
    fun onSubscription(continuation: Continuation<Any?>): Any? {
        // A frame of this kind whose label has its sign bit set is taken back as this call's
        // frame: the bit is cleared and the saved step resumes. Any other continuation gets a new
        // frame that wraps it.
        val frame = if (continuation is OnSubscriptionContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.label -= Int.MIN_VALUE
            continuation
        } else {
            OnSubscriptionContinuation(this, continuation)
        }
        when (frame.label) {
            0 -> {
                val subscription = ScopedCollector(collector, frame.context)
                frame.flow = this
                frame.subscription = subscription
                // The step is set to 1 before the action runs, so a resume after suspension skips
                // the action and goes to the failure check.
                frame.label = 1
                @Suppress("UNCHECKED_CAST")
                val result = (action as (Any?, Any?) -> Any?)(subscription, frame)
                if (result === COROUTINE_SUSPENDED) return result
            }
            1 -> ResultHolder.throwOnFailure(frame.result)
            2 -> {
                ResultHolder.throwOnFailure(frame.result)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached once the action has completed, either directly or on a resume at step 1; step 2
        // means the nested call has already finished.
        if (collector is SubscriptionCollector<*>) {
            frame.label = 2
            val result = collector.onSubscription(frame)
            if (result === COROUTINE_SUSPENDED) return result
        }
        return Unit
    }
}
