package app.core;

import java.util.Set;

/** A work request: the work item it describes and its tags. */
public final class gn2 {
    public final jn2 b_3;
    public final Set<String> c;

    public gn2(jn2 workSpec, Set<String> tags) {
        this.b_3 = workSpec;
        this.c = tags;
    }
}
