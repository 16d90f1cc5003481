/*
 * A Kotlin function reference with no arguments; invoking it calls canTrack on its bound receiver,
 * cast to GrowthController, and returns that result.
 */
package app.core;

import com.dorletec.template.GrowthController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ReceiverAccessor extends FunctionReferenceImpl implements Function0 {
    public ReceiverAccessor(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override
    public final Object invoke() {
        return ((GrowthController) this.receiver).canTrack();
    }
}
