/*
 * Constraint controller for work items that require a metered network, reporting stop reason 7.
 * hasConstraint selects items whose network type is METERED. isConstrained returns true when the
 * current network state does not meet that requirement.
 */
package app.core;

import android.os.Build;

public final class MeteredNetworkController extends TrackedConstraint {
    public final int constraintType;
    static {
        TagFormatter.tagWithPrefix("NetworkMeteredCtrlr");
    }
    public MeteredNetworkController(StateTracker tracker) {
        super(tracker);
        this.constraintType = 7;
    }
    @Override
    public final int stopReason() {
        return this.constraintType;
    }
    @Override
    public final boolean hasConstraint(WorkItem item) {
        return item.constraints.networkType == NetworkRequirement.METERED;
    }
    @Override
    public final boolean isConstrained(Object value) {
        NetworkState state = (NetworkState) value;
        // Before Android O only connectivity is checked. From O on, the network must be both
        // connected and metered, or the work is constrained.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            TagFormatter.get().getClass();
            if (!state.isConnected) {
                return true;
            }
        } else if (!state.isConnected || !state.isMetered) {
            return true;
        }
        return false;
    }
}
