package app.core;

import java.util.Set;

import kotlin.collections.SetsKt;

/** Kotlin's empty set under a short name. */
public final class s60 {
    public static final Set r = SetsKt.emptySet();

    private s60() {
    }
}
