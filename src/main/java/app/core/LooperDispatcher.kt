/*
 * A coroutine dispatcher that posts blocks to a Handler; its immediate twin skips posting when the
 * caller is already on the handler's Looper.
 */
package app.core

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.MainCoroutineDispatcher

/** A dispatcher that runs coroutines on a Looper's thread. */
abstract class BaseLooperDispatcher : MainCoroutineDispatcher()

/**
 * Dispatches through [handler]. With [invokeImmediately], a coroutine already on the handler's
 * thread goes on at once instead of being posted.
 */
class LooperDispatcher(private val handler: Handler, private val invokeImmediately: Boolean) : BaseLooperDispatcher() {
    /**
     * A non-immediate dispatcher builds its immediate twin once; an immediate one is its own twin.
     */
    override val immediate: LooperDispatcher =
        if (invokeImmediately) this else LooperDispatcher(handler, true)

    /**
     * A non-immediate dispatcher always posts. An immediate one posts only from another thread;
     * called on the main thread for a main-looper handler, it returns false and the coroutine
     * resumes inline.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}
