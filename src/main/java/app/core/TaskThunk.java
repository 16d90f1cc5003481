/*
 * A no-argument Kotlin callback tied to one GrowthController, which other code holds and calls
 * later.
 */
package app.core;

import com.dorletec.template.GrowthController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The growth controller's hook that its Facebook tracker holds (ActionThunk kind 2). Kind 6: the
 * controller's activation events (sendActivation).
 */
public final class TaskThunk implements Function0<Object> {
    public final int kind;
    public final GrowthController controller;

    public TaskThunk(int kind, GrowthController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        controller.sendActivation();
        return Unit.INSTANCE;
    }
}
