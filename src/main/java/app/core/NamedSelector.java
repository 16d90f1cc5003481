/*
 * A selector that carries its name and is itself a SelectionResult, so a selector can be returned
 * wherever a result is expected.
 */
package app.core;

import java.util.List;

/** A named selector, itself a result, that picks a result for a context and its candidates. */
public abstract class NamedSelector extends SelectionResult {
    public final String name;

    public NamedSelector(String name) {
        this.name = name;
    }

    public abstract SelectionResult select(SelectionContext context, List candidates);
}
