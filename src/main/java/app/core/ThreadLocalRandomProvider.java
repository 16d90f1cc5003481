/*
 * Hands each caller the calling thread's ThreadLocalRandom, so the returned Random should stay on
 * that thread and not be shared.
 */
package app.core;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Supplies the current thread's {@link ThreadLocalRandom}.
 */
public final class ThreadLocalRandomProvider extends RandomSource {

    @Override
    public final Random getRandom() {
        final ThreadLocalRandom random = ThreadLocalRandom.current();
        NullChecks.checkExpressionNotNull(random, "current(...)");
        return random;
    }
}
