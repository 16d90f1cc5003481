/*
 * Implements Continuation as a resumable state machine that runs on invokeSuspend.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

typealias Completion<T> = Continuation<T>

typealias ExecutionContext = CoroutineContext

/**
 * A coroutine step machine: each resume runs [invokeSuspend] with the resumed value (a failure in
 * Kotlin's Result form), and once it returns without suspending, the outcome goes to [completion].
 */
abstract class BaseCoroutine(
    private val completion: Completion<Any?>?,
    private val executionContext: ExecutionContext?
) : Completion<Any?> {
    /**
     * Uses the completion's context when no context was given; if both are null, the !! throws.
     */
    override val context: CoroutineContext
        get() = executionContext ?: completion!!.context

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            // A failure is passed in as a value rather than thrown, so invokeSuspend decides how
            // to handle it.
            val value = invokeSuspend(result.exceptionOrNull()?.let { ResultHolder.createFailure(it) } ?: result.getOrNull())
            // When suspended, a later resumeWith drives the machine on, and the completion is not
            // told yet.
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }
}
