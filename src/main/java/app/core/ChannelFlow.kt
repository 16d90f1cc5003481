/*
 * Defines a cold flow built on a producer. Subclasses supply collectTo, which sends values into a
 * ProducerScope, and create, which copies the flow with new buffering settings. ChannelFlowBuilder
 * is the plain case where the producer is a lambda.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow whose values a producer coroutine sends through a channel of the given capacity; each
 * collection runs its own producer.
 */
abstract class ChannelFlow<T>(
    @JvmField val context: CoroutineContext,
    @JvmField val capacity: Int,
    @JvmField val onBufferOverflow: BufferOverflow
) : Flow<T> {
    /** A copy of this flow with another context, capacity or overflow policy. */
    abstract fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T>

    /** Runs the producer: sends this flow's values into the scope's channel. */
    abstract suspend fun collectTo(scope: ProducerScope<T>)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) = coroutineScope {
        // The casts erase T so that the collector and the flow fit ChannelFlowCollectLambda's Any?
        // types.
        ChannelFlowCollectLambda(collector as FlowCollector<Any?>, this@ChannelFlow as ChannelFlow<Any?>)
    }
}

/** A channel flow whose producer is the given block. */
open class ChannelFlowBuilder<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        ChannelFlowBuilder(block, context, capacity, onBufferOverflow)

    /**
     * Calls the block with the scope as its receiver, so the block's code can send directly.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) = block(scope)
}
