/*
 * Exposes the suspending awaitClose to callers that pass a Continuation by hand, driving it with a
 * two-state frame.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** A close action run once a producer's channel is closed. */
fun interface Action0 {
    fun invoke()
}

object ChannelAwait {
    private val awaitClose: suspend (ProducerChannel<*>, Action0) -> Unit = { scope, block -> scope.awaitClose2 { block.invoke() } }

    /**
     * Suspends until [scope]'s channel is closed, then runs [block]: the suspend function
     * awaitClose in its compiled form, waiting in an [AwaitCloseContinuation]. It must be called
     * from the producer's own coroutine.
     */
    @JvmStatic
    fun awaitClose(scope: ProducerChannel<*>?, block: Action0?, continuation: Continuation<Any?>): Any? {
        // A label with the top bit set marks a resumption of this same frame; the bit is cleared
        // and the frame reused, otherwise a fresh frame wraps the caller's continuation.
        val frame = if (continuation is AwaitCloseContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.label -= Int.MIN_VALUE
            continuation
        } else {
            AwaitCloseContinuation(continuation)
        }
        when (frame.label) {
            0 -> {
                frame.scope = scope
                frame.onClose = block
                frame.label = 1
                @Suppress("UNCHECKED_CAST")
                val result = (awaitClose as (Any?, Any?, Any?) -> Any?)(scope, block, frame)
                if (result === COROUTINE_SUSPENDED) return result
            }
            // State 1 is reached on resume; throwOnFailure rethrows any exception that the await
            // ended with.
            1 -> ResultHolder.throwOnFailure(frame.result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
