/*
 * A fun interface, so a Kotlin lambda converts to it; the result may be null.
 */
package app.core

/** Takes one result (a JSON reply) back to whoever asked for it. */
fun interface ResultCallback {
    operator fun invoke(result: Any?)
}
