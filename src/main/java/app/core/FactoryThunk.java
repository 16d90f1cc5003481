/*
 * A Function0 whose invoke builds a new RevenueCatBridge on every call. It reads the API key from
 * controller.cfg and the bridge from controller at that moment, so both must be set before invoke
 * runs.
 */
package app.core;

import com.dorletec.template.GrowthController;
import com.dorletec.template.RevenueCatBridge;

import kotlin.jvm.functions.Function0;

/** Makes a growth provider on first use. Kind 5: the RevenueCat bridge, answering through the controller's bridge. */
public final class FactoryThunk implements Function0<Object> {
    public final int kind;
    public final GrowthController controller;

    public FactoryThunk(int kind, GrowthController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        return new RevenueCatBridge(controller.cfg.revenueCatApiKey, controller.bridge);
    }
}
