package app.core

/**
 * Collects [upstream] and hands any exception it ends with to the catch action.
 */
class CatchingFlow(
    private val upstream: ItemFlow,
    action: CatchAction
) : ItemFlow {
    /**
     * Construction throws ClassCastException unless action is a CatchActionLambda.
     */
    private val catchAction = action as CatchActionLambda

    override suspend fun collect(collector: app.core.ItemProcessor<Any?>) {
        val e = FlowCatching.collectCatching(upstream, collector)
        // Null means upstream finished normally; the action then never runs.
        if (e != null) {
            (catchAction as CatchAction).handle(collector, e)
        }
    }
}
