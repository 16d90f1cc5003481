/*
 * A hand-built continuation that runs block once, with receiver and itself as its continuation,
 * then completes with the value it is resumed with. The state counter enforces the order: the
 * first invokeSuspend starts block, the second passes the result through, and any later call
 * throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ScopedBlockCoroutine(
    completion: Continuation<Any?>,
    private val receiver: Continuation<*>,
    private val block: Function2<Any?, Any?, Any?>
) : ContinuationImpl(completion) {

    // 0: start, 1: waiting, 2: resumed
    private var state: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (state) {
            0 -> {
                state = 1
                // rethrows when the coroutine is started with a failure
                result.getOrThrow()
                return block.invoke(receiver, this)
            }
            1 -> {
                state = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
