/*
 * Tests coroutine building blocks. It covers CallbackFlow with awaitClose2 and
 * ChannelAwait.awaitClose, and how CatchingFlow treats upstream and collector failures
 * differently. It also checks that BlockingCoroutine wakes a parked thread and that
 * ScheduledFutureHandle disposes of scheduled work. The private callbackFlow helper builds a
 * CallbackFlow with a buffered channel that suspends on overflow, so the tests read like ordinary
 * callbackFlow code. upstream emits 1 and then throws, giving the catch tests one value before a
 * failure.
 */
package app.core

import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** J22: callbackFlow, awaitClose, catch, the blocking coroutine and scheduled handles. */
class CoroutinesTest {
    private fun <T> callbackFlow(block: suspend ProducerScope<T>.() -> Unit) =
        CallbackFlow(block, EmptyCoroutineContext, Channel.BUFFERED, BufferOverflow.SUSPEND)

    @Test
    fun callbackFlowDeliversWhatTheCallbackSendsAndRunsTheCloseActionOnce() = runBlocking {
        var closes = 0
        // The launched child sends both values and then closes; awaitClose2 suspends until that
        // close and then runs its action.
        val flow = callbackFlow<Int> {
            // A listener that fires later, from another coroutine, then ends the stream.
            launch {
                send(1)
                send(2)
                close()
            }
            awaitClose2 { closes++ }
        }
        // toList collects until the channel closes, so it returns only after the child has closed
        // it.
        assertEquals(listOf(1, 2), flow.toList())
        assertEquals(1, closes)
    }

    @Test
    fun theCompiledAwaitCloseWaitsInItsFrameUntilTheChannelCloses() = runBlocking {
        var closed = false
        val flow = callbackFlow<String> {
            // The cast exposes the producer as the channel type that ChannelAwait.awaitClose
            // takes.
            val producer = this as ProducerChannel<*>
            launch {
                send("fired")
                close()
            }
            // suspendCoroutineUninterceptedOrReturn hands over the raw continuation and resumes
            // here either at once with awaitClose's return value or later when the continuation is
            // resumed.
            suspendCoroutineUninterceptedOrReturn<Any?> { ChannelAwait.awaitClose(producer, { closed = true }, it) }
            assertTrue("the close action runs before awaitClose returns", closed)
        }
        assertEquals(listOf("fired"), flow.toList())
    }

    @Test
    fun aCallbackFlowWhoseBlockReturnsWithTheChannelOpenFails() {
        val e = assertThrows(IllegalStateException::class.java) {
            // The block sends one value and returns while the channel is still open, and the flow
            // rejects this with an IllegalStateException that names awaitClose.
            runBlocking { callbackFlow<Int> { send(1) }.toList() }
        }
        assertTrue(e.message!!.contains("awaitClose"))
    }

    @Test
    fun awaitCloseFromAnotherCoroutineFails() = runBlocking {
        var failure: Throwable? = null
        callbackFlow<Int> {
            val producer = this
            // This child calls awaitClose2 from its own coroutine rather than the producer's;
            // runCatching keeps the failure inside the child so the flow can still complete.
            launch { failure = runCatching { producer.awaitClose2 {} }.exceptionOrNull() }
            // Closing first means the producer's own awaitClose2 has nothing left to wait for.
            close()
            awaitClose2 {}
        }.toList()
        assertEquals("awaitClose() can only be invoked from the producer context", failure?.message)
    }

    private val upstream = object : ItemFlow {
        override suspend fun collect(collector: ItemProcessor<Any?>) {
            collector.process(1)
            throw IOException("source lost")
        }
    }

    /**
     * The catch action forwards the failure's message as one more item.
     */
    private fun emitMessage() = object : CatchActionLambda() {
        override suspend fun handle(collector: ItemProcessor<Any?>, cause: Throwable) {
            collector.process(cause.message)
        }
    }

    @Test
    fun catchHandsTheUpstreamFailureToItsAction() = runBlocking {
        val seen = mutableListOf<Any?>()
        // Upstream's IOException reaches the action, which emits its message after the 1 already
        // delivered.
        CatchingFlow(upstream, emitMessage()).collect(ItemProcessor { seen += it })
        assertEquals(listOf(1, "source lost"), seen)
    }

    @Test
    fun catchLetsTheCollectorsOwnFailureThrough() {
        val full = IllegalStateException("collector full")
        val e = assertThrows(IllegalStateException::class.java) {
            // The collector throws on its first item, and the very same instance comes out rather
            // than going to the catch action.
            runBlocking { CatchingFlow(upstream, emitMessage()).collect(ItemProcessor { throw full }) }
        }
        assertEquals(full, e)
    }

    @OptIn(InternalCoroutinesApi::class)
    @Test(timeout = 10_000)
    fun aBlockingCoroutineWakesItsThreadWhenItCompletesElsewhere() {
        var result = 0
        // The current thread is the one to wake, and the body runs on Dispatchers.Default; park
        // can return early, so the loop below rechecks isCompleted.
        val coroutine = BlockingCoroutine<Unit>(Dispatchers.Default, Thread.currentThread(), null)
        coroutine.start(CoroutineStart.DEFAULT, coroutine) {
            delay(50)
            result = 42
        }
        // Without the wake-up this park never returns and the test times out.
        while (!coroutine.isCompleted) LockSupport.park(coroutine)
        assertEquals(42, result)
    }

    @Test
    fun disposingAScheduledHandleDropsAPendingRunButLetsARunningOneFinish() {
        val executor = Executors.newScheduledThreadPool(1)
        try {
            // A one-hour delay keeps the task pending, so dispose has to cancel it before it can
            // run.
            val pending = executor.schedule({}, 1, TimeUnit.HOURS)
            ScheduledFutureHandle(pending).dispose()
            assertTrue(pending.isCancelled)

            val started = CountDownLatch(1)
            val release = CountDownLatch(1)
            var interrupted = false
            // The task marks its start and then waits up to 5 s for release; dispose happens
            // between those two points.
            val running = executor.schedule({
                started.countDown()
                interrupted = !release.await(5, TimeUnit.SECONDS)
            }, 0, TimeUnit.MILLISECONDS)
            started.await()
            // A running task must not be interrupted by dispose, so it should still see release
            // counted down.
            ScheduledFutureHandle(running).dispose()
            release.countDown()
            executor.shutdown()
            // Waiting for termination lets the running task finish before the flag is checked.
            executor.awaitTermination(5, TimeUnit.SECONDS)
            assertFalse(interrupted)
        } finally {
            // shutdownNow in finally stops the pool's thread even when an assertion failed
            // earlier.
            executor.shutdownNow()
        }
    }
}
