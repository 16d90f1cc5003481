package app.core

/**
 * Runs block once as a suspending state machine. The first resume calls block with receiver and
 * this as continuation, the second returns the resumed result, and any further resume throws.
 */
class CoroutineRunner(
    completion: Completion<Any?>?,
    context: ExecutionContext?,
    @JvmField val block: BinaryFunction<Any?, Completion<Any?>, Any?>,
    @JvmField val receiver: Completion<Any?>?,
) : BaseCoroutine(completion, context) {
    @JvmField var label = 0

    override fun invokeSuspend(result: Any?): Any? = when (label) {
        0 -> {
            label = 1
            ResultHolder.throwOnFailure(result)
            block.invoke(receiver, this)
        }
        1 -> {
            label = 2
            ResultHolder.throwOnFailure(result)
            result
        }
        else -> throw IllegalStateException("This coroutine had already completed")
    }
}
