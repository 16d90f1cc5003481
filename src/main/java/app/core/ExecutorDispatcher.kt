/*
 * A coroutine dispatcher backed by an executor service: dispatch hands each block to the service,
 * and close shuts the service down. The thread factory names daemon threads from a counter that it
 * may share with other factories.
 */
package app.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

/** Runs coroutines on an executor service; closing it shuts the service down. */
class ExecutorDispatcher(private val service: ExecutorService) : TaskExecutorBase() {
    override fun getExecutor(): ExecutorService = service

    override fun dispatch(context: CoroutineContext, block: Runnable) = service.execute(block)

    override fun close() = service.shutdown()

    override fun toString(): String = service.toString()
}

/** Makes daemon threads named "name-1", "name-2", ... */
class NamedThreadFactory(private val name: String, private val threadNumber: AtomicInteger) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, name + "-" + threadNumber.incrementAndGet()).apply { isDaemon = true }
}
