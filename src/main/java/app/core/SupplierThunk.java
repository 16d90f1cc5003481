/*
 * Each invoke builds a new FirebaseAnalyticsBridge for the controller's host; nothing is cached
 * here.
 */
package app.core;

import com.dorletec.template.FirebaseAnalyticsBridge;
import com.dorletec.template.GrowthController;

import kotlin.jvm.functions.Function0;

/** Makes a growth provider on first use. Kind 5: the Firebase Analytics bridge, gated by canTrack. */
public final class SupplierThunk implements Function0<Object> {
    public final int kind;
    public final GrowthController controller;

    public SupplierThunk(int kind, GrowthController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        // canTrack is passed as a reference bound to this controller, so its answer is read
        // whenever the bridge calls it, not fixed now.
        return new FirebaseAnalyticsBridge(controller.host,
                new ReceiverAccessor(0, controller, GrowthController.class, "canTrack", "canTrack()Z", 0)::invoke);
    }
}
