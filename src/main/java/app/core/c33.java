package app.core;

import java.util.List;

/** A named selector, itself a result, that picks a result for a context and its candidates. */
public abstract class c33 extends l43 {
    public final String name;

    public c33(String name) {
        this.name = name;
    }

    public abstract l43 a(h42 context, List candidates);
}
