/*
 * Minimal flow and catch types, plus a helper that tells upstream failures apart from downstream
 * ones. collectCatching wraps the collector so that any exception the collector throws is
 * remembered before it propagates. It then sorts whatever escapes collect by comparing it with
 * that exception.
 */
package app.core

import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext

/** A cold stream of items handed one by one to an [ItemProcessor]. */
interface ItemFlow {
    suspend fun collect(collector: ItemProcessor<Any?>)
}

/** What a catching flow does with the failure its upstream ended with. */
interface CatchAction {
    suspend fun handle(collector: ItemProcessor<Any?>, cause: Throwable)
}

/** A catch action written as a lambda, the form a catching flow accepts. */
abstract class CatchActionLambda : CatchAction

object FlowCatching {
    /**
     * Collects [upstream] into [collector] and returns the failure upstream ended with, or null
     * when it ended normally. A failure of the collector itself, and the cancellation of this
     * coroutine, are thrown on.
     */
    suspend fun collectCatching(upstream: ItemFlow, collector: ItemProcessor<Any?>): Throwable? {
        // Set only by the wrapper below, so an exception identical to it came from the collector,
        // not from the flow.
        var fromDownstream: Throwable? = null
        try {
            upstream.collect(ItemProcessor { item ->
                try {
                    collector.process(item)
                } catch (e: Throwable) {
                    fromDownstream = e
                    throw e
                }
            })
        } catch (e: Throwable) {
            // Thrown on unchanged when it is the collector's own exception or when this
            // coroutine's job is cancelled, so a cancellation is never returned as if it were an
            // upstream failure.
            if (e === fromDownstream || currentCoroutineContext()[Job]?.isCancelled == true) throw e
            // Upstream threw something different after the collector failed, for example while
            // cleaning up. The collector's error wins and carries the other exception as
            // suppressed.
            fromDownstream?.let {
                it.addSuppressed(e)
                throw it
            }
            // A failure that came only from upstream is returned to the caller instead of being
            // thrown.
            return e
        }
        return null
    }
}
