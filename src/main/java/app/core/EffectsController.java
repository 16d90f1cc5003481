/*
 * Each PendingOperation records a fragment, the FinalState its view should reach and the
 * ViewAnimation effects still running. Building a ViewAnimation adds it to its operation's list,
 * and completeEffect removes it. When the last effect completes, the operation leaves the
 * controller's pendingOperations. runOperation applies the final state directly, placing, hiding
 * or removing the fragment's view in the container.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the special effects (animations, transitions) of fragment operations in one container
 * (AndroidX Fragment's SpecialEffectsController): the operations still pending, and for each the
 * state its fragment's view ends in.
 */
public class EffectsController {
    public final ViewGroup container;
    public final List<PendingOperation> pendingOperations = new ArrayList<>();

    public EffectsController(ViewGroup container) {
        this.container = container;
    }

    /** Puts operation's fragment view in the state the operation ends in, within the container. */
    public void runOperation(Operation operation) {
        // Reads the fragment's mView directly, so a fragment with no view yet throws
        // NullPointerException in applyState.
        operation.finalState.applyState(operation.fragment.mView, container);
    }

    /** A fragment operation: its fragment and the state the fragment's view ends in. */
    public static class Operation {
        public final PendingOperation.FinalState finalState;
        public final Fragment fragment;

        public Operation(PendingOperation.FinalState finalState, Fragment fragment) {
            this.finalState = finalState;
            this.fragment = fragment;
        }
    }

    public static class PendingOperation extends Operation {
        public final EffectsController owner;
        /** Effects still running; the operation completes when the last one does. */
        public final List<ViewAnimation> effects = new ArrayList<>();

        public PendingOperation(EffectsController owner, FinalState finalState, Fragment fragment) {
            super(finalState, fragment);
            this.owner = owner;
        }

        /** Ends effect; with none left the operation is no longer pending. */
        public void completeEffect(ViewAnimation effect) {
            // Removing an effect that is not in the list changes nothing, but the empty check
            // still runs. A call on an operation with no effects therefore also ends it.
            effects.remove(effect);
            if (effects.isEmpty()) {
                // Only the last effect ends the operation: with two effects, the first completion
                // leaves it pending.
                owner.pendingOperations.remove(this);
            }
        }

        /** The state a fragment's view ends in. */
        public enum FinalState {
            REMOVED, VISIBLE, GONE, INVISIBLE;

            /** Puts view in this state within container. */
            public void applyState(View view, ViewGroup container) {
                switch (this) {
                    case REMOVED:
                        // A view with no parent, or whose parent is not a ViewGroup, is left as it
                        // is.
                        if (view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        break;
                    case VISIBLE:
                        // Only an unparented view is added, since adding a view that already has a
                        // parent throws IllegalStateException.
                        if (view.getParent() == null) {
                            container.addView(view);
                        }
                        view.setVisibility(View.VISIBLE);
                        break;
                    case GONE:
                        view.setVisibility(View.GONE);
                        break;
                    // INVISIBLE is the only state that reaches this branch.
                    default:
                        view.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }
    }

    /** An operation that adds, removes or shows a fragment. */
    public static final class FragmentOperation extends PendingOperation {
        public FragmentOperation(EffectsController owner, FinalState finalState, Fragment fragment) {
            super(owner, finalState, fragment);
        }
    }

    /** An effect of an operation (owner.operation) that animates its view. */
    public static final class ViewAnimation {
        public final Effect owner;

        public ViewAnimation(Effect owner) {
            this.owner = owner;
            // Registering in the constructor keeps the operation pending from the moment the
            // animation exists until completeEffect is called for it.
            owner.operation.effects.add(this);
        }
    }

    /** What an effect belongs to: its operation. */
    public static final class Effect {
        public final PendingOperation operation;

        public Effect(PendingOperation operation) {
            this.operation = operation;
        }
    }
}
