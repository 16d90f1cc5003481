package app.core

import kotlinx.coroutines.channels.ProducerScope

/** The scope a channel flow's producer runs in: its coroutine is also its channel's sender. */
interface ProducerChannel<E> : ProducerScope<E>
