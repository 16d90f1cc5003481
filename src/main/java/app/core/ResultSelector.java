/*
 * A named selector whose select result depends only on kind. Kind is set once at construction, so
 * every call on one selector gives the same answer.
 */
package app.core;

import java.util.List;

public final class ResultSelector extends NamedSelector {
    public final int kind;

    /**
     * The string goes to NamedSelector's constructor and the int becomes kind.
     */
    public ResultSelector(String str, int i) {
        super(str);
        this.kind = i;
    }

    @Override
    public final SelectionResult select(SelectionContext resultContext, List list) {
        SelectionResult resultState;
        // Kind 0 always yields the shared SelectionResult.DEFAULT. Every other kind yields this selector itself.
        switch (this.kind) {
            case 0:
                resultState = SelectionResult.DEFAULT;
                break;
            default:
                resultState = this;
                break;
        }
        return resultState;
    }
}
