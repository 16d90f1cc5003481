/*
 * The suppressions allow use of kotlinx internals such as ChannelCoroutine and _channel. The class
 * ties the coroutine's end to a close of its channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

/**
 * The coroutine that runs a channel flow's producer: it sends into its channel, and its end closes
 * the channel (with the failure, if it failed).
 */
@OptIn(InternalCoroutinesApi::class)
internal class ProducerCoroutine<E>(parentContext: CoroutineContext, channel: Channel<E>) :
    ChannelCoroutine<E>(parentContext, channel, true, true), ProducerChannel<E> {
    override val isActive: Boolean
        get() = super.isActive

    override fun onCompleted(value: Unit) {
        // A plain close lets receivers take what was already sent before they see the end.
        _channel.close()
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        val processed = _channel.close(cause)
        // close returns false when the channel was already closed. If the cause was also not
        // handled, it goes to the context's exception handler, so it isn't lost.
        if (!processed && !handled) handleCoroutineException(context, cause)
    }
}
