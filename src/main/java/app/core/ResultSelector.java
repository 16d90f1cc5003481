package app.core;

import java.util.List;

import app.core.c33;
import app.core.h42;
import app.core.l43;

/**
 * Selector whose result depends only on kind. The context and list arguments are never read.
 */
public final class ResultSelector extends c33 {
    public final int kind;

    public ResultSelector(String str, int i) {
        super(str);
        this.kind = i;
    }

    @Override
    public final l43 a(h42 resultContext, List list) {
        l43 resultState;
        // Kind 0 always yields the shared l43.i. Every other kind yields this selector itself.
        switch (this.kind) {
            case 0:
                resultState = l43.i;
                break;
            default:
                resultState = this;
                break;
        }
        return resultState;
    }
}
