package app.core;

import kotlin.jvm.functions.Function1;

/** A one-argument function (Kotlin's Function1 under a short name). */
public interface ll0 extends Function1<Object, Object> {
}
