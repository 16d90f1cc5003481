/*
 * Wraps a ChannelFlow so its internal collectTo can be called from outside, sending the flow's
 * elements into the given ProducerScope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow

@OptIn(InternalCoroutinesApi::class)
class ChannelFlowCollectToFun<T>(
    private val channelFlow: ChannelFlow<T>
) {
    suspend fun collectToFun(scope: ProducerScope<T>) {
        channelFlow.collectTo(scope)
    }
}
