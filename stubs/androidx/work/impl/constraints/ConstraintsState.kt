// Stand-in for androidx.work's ConstraintsState (WorkManager is an AAR): whether a work item's
// constraints are met, and if not, the stop reason.
package androidx.work.impl.constraints

sealed class ConstraintsState {
    object ConstraintsMet : ConstraintsState()

    data class ConstraintsNotMet(val reason: Int) : ConstraintsState()
}
