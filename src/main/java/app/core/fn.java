package app.core;

import java.nio.charset.Charset;
import kotlin.text.Charsets;

/** Kotlin's Charsets.UTF_8 under a short name. */
public final class fn {
    public static final Charset a = Charsets.UTF_8;

    private fn() {
    }
}
