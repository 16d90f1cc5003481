/*
 * Turns a content-URI stream into a chunk flow and sends failures in opening or reading through
 * the catch stage. runBlocking blocks the caller until the flow ends.
 */
package app.core

import android.content.Context
import android.net.Uri
import java.io.FileNotFoundException
import kotlinx.coroutines.runBlocking

/**
 * Reads a file's content in chunks of chunkSize bytes, handing each to onChunk in order; a read
 * that fails ends with FileContentHelper's read error for the file (ReadFileInChunksErrorHandler,
 * the catch stage of the chunk flow).
 */
object FileChunks {
    @JvmStatic
    fun read(context: Context, uri: Uri, chunkSize: Int, onChunk: (ByteArray) -> Unit) = runBlocking {
        val chunks = object : ItemFlow {
            override suspend fun collect(collector: ItemProcessor<Any?>) {
                // A null stream becomes FileNotFoundException, so it reaches the catch stage like
                // any read failure.
                val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
                // use closes the stream whether the loop ends normally or throws.
                input.use {
                    val buffer = ByteArray(chunkSize)
                    while (true) {
                        val n = it.read(buffer)
                        if (n < 0) break
                        // The buffer is reused, so each chunk is a copy of exactly n bytes.
                        // Example: 10 bytes read with chunkSize 4 give chunks of 4, 4 and 2 when
                        // every read fills the buffer.
                        collector.process(buffer.copyOf(n))
                    }
                }
            }
        }
        val onError = ReadFileInChunksErrorHandler(null, uri, null)
        val catchStage = object : CatchActionLambda() {
            @Suppress("UNCHECKED_CAST")
            override suspend fun handle(collector: ItemProcessor<Any?>, cause: Throwable) {
                (onError as suspend (Any?, Any?) -> Any?)(collector, cause)
            }
        }
        CatchingFlow(chunks, catchStage).collect(ItemProcessor { onChunk(it as ByteArray) })
    }
}
