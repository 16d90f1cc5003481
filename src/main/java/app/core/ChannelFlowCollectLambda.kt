/*
 * Collects a ChannelFlow by running its producer in a new coroutine over a fresh channel and
 * re-emitting every element to the collector.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.newCoroutineContext

suspend fun CoroutineScope.ChannelFlowCollectLambda(collector: FlowCollector<Any?>, flow: ChannelFlow<Any?>) {
    // -3 marks an optional channel; a real channel then gets the buffered default.
    val cap = if (flow.capacity == -3) Channel.BUFFERED else flow.capacity
    val channel = Channel<Any?>(cap, flow.onBufferOverflow)

    val newContext = newCoroutineContext(flow.context)

    val coroutine = ProducerCoroutine<Any?>(newContext, channel)

    // ATOMIC start keeps the producer from being cancelled before it begins running.
    coroutine.start(CoroutineStart.ATOMIC, coroutine) { flow.collectTo(this) }

    collector.emitAll(coroutine)
}
