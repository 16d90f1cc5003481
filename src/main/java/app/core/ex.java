package app.core;

import java.util.Set;

/**
 * The credential provider's retry rules: b_3 holds the status codes of failures worth retrying
 * (network error 7, internal error 8); a_3 is the shared instance.
 */
public final class ex {
    public static final ex a_3 = new ex();
    public static final Set<Integer> b_3 = Set.of(7, 8);

    private ex() {
    }
}
