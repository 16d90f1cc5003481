@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class CombinedFlow(val flows: Array<Flow<ConstraintsState>>) : Flow<ConstraintsState> {
    override suspend fun collect(collector: FlowCollector<ConstraintsState>) {
        val collectors = flows
        // With [Met, NotMet, Met] the NotMet state is emitted, and nothing is emitted until every
        // flow has produced a value.
        // Typed apart: the compiler loses a suspend lambda's type when passed straight to an
        // internal function.
        val transform: suspend FlowCollector<ConstraintsState>.(Array<ConstraintsState>) -> Unit = { arr ->
                // The first state that is not "met" wins; all met means met.
                emit(arr.firstOrNull { it != ConstraintsState.ConstraintsMet } ?: ConstraintsState.ConstraintsMet)
            }
        collector.combineInternal(
            collectors,
            ArrayFactory(flows),
            transform,
        )
    }
    /**
     * A fresh array sized to the flows holds each flow's latest state.
     */
    class ArrayFactory(val flows: Array<Flow<ConstraintsState>>) : () -> Array<ConstraintsState?> {
        override fun invoke(): Array<ConstraintsState?> = arrayOfNulls(flows.size)
    }
}
