/*
 * Zero-argument function that, when invoked, queues a ControllerTask on its controller's executor
 * and returns Unit; it never runs the task itself. Kinds 1 and 2 read a lateinit executor field
 * and raise Kotlin's uninitialized-property error while it is null. Kind 0 and the default case
 * get their executor from an executor() method.
 */
package app.core;

import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Hands a dispatch to the owner's executor. kind picks the controller class, the input type and
 * ControllerTask code 5, 6, 7 or 8, so owner and input must match kind.
 */
public final class ExecutorTask extends Lambda implements ReceiverFunction {
    public final int kind;
    public final Controller owner;
    public final Object input;

    public ExecutorTask(Controller controller, Object input, int i) {
        // Arity 0 for the Lambda base, matching the parameterless invoke.
        super(0);
        this.kind = i;
        this.owner = controller;
        this.input = input;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ExecutorController controller = (ExecutorController) this.owner;
                Executor executor = controller.executor();
                ValueRef input = (ValueRef) this.input;
                executor.execute(new ControllerTask(controller, 5, input));
                break;
            }
            case 1: {
                CallbackController controller = (CallbackController) this.owner;
                Executor executor = controller.executor;
                // A null here means the executor field was never assigned. The helper throws, and
                // "throw null" only ends the branch.
                if (executor != null) {
                    executor.execute(new ControllerTask(controller, 6, (CallbackPayload) this.input));
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("executor");
                    throw null;
                }
            }
            case 2: {
                ResponseController controller = (ResponseController) this.owner;
                Executor executor = controller.executor;
                if (executor != null) {
                    executor.execute(new ControllerTask(controller, 7, (ResponsePayload) this.input));
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("executor");
                    throw null;
                }
            }
            // Every kind other than 0, 1 and 2 takes this path, so a mismatched kind shows up as a
            // ClassCastException on owner.
            default:
                StateController controller = (StateController) this.owner;
                Executor executor = controller.executor();
                ValueRef input = (ValueRef) this.input;
                executor.execute(new ControllerTask(controller, 8, input));
                break;
        }
        // Unit is returned after queuing, before the task has run.
        return Unit.INSTANCE;
    }
}
