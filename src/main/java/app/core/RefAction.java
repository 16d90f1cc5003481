/*
 * A RenderCallback that writes its argument into a shared IntRef and returns Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Ref.IntRef;

/** Kind 7 keeps the index it is given (the in-app message button chosen) in ref. */
public final class RefAction implements RenderCallback<Object, Object> {
    public final int kind;
    public final IntRef ref;

    public RefAction(int kind, IntRef ref) {
        this.kind = kind;
        this.ref = ref;
    }

    @Override
    public Object invoke(Object index) {
        // Unboxes the argument, so a null or non-Integer argument throws.
        ref.element = (Integer) index;
        return Unit.INSTANCE;
    }
}
