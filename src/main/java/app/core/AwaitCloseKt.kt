package app.core

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspends until the producer's channel is closed, then runs [block]. Must be
 * called from the producer's own coroutine.
 */
suspend fun ProducerScope<*>.awaitClose2(block: () -> Unit) {
    // The check compares the current Job with this scope. Any other coroutine throws before
    // suspending.
    if (kotlin.coroutines.coroutineContext[Job] !== this) {
        throw IllegalStateException("awaitClose() can only be invoked from the producer context")
    }
    try {
        suspendCancellableCoroutine<Unit> { closed -> invokeOnClose { closed.resume(Unit) } }
    } finally {
        block()
    }
}
