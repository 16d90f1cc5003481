package app.core;

import java.util.Arrays;
import java.util.List;

/** The splash text's animation styles; any other name fades. */
public final class SplashTextStyles {
    public static final List<String> NAMES = Arrays.asList("fade", "slide", "scale", "typewriter");

    private SplashTextStyles() {
    }
}
