/*
 * Exposes UTF-8 as a shared constant for callers that need a default charset.
 */
package app.core;

import java.nio.charset.Charset;
import kotlin.text.Charsets;

/** Kotlin's default charset, UTF-8. */
public final class CharsetDefaults {
    public static final Charset DEFAULT = Charsets.UTF_8;

    private CharsetDefaults() {
    }
}
