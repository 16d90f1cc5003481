/*
 * Kotlin's Random built on a platform Random, supplying only nextBits.
 */
package app.core;

import java.util.Random;

/** A Kotlin Random whose numbers come from a platform Random. */
public abstract class RandomSource extends kotlin.random.Random {
    public abstract Random getRandom();

    @Override
    public int nextBits(int bitCount) {
        // Keeps the top bitCount bits of one draw; for bitCount 0 the shift by 32 acts as a shift
        // by 0, so the mask -bitCount >> 31, zero then and all ones otherwise, forces the result
        // to 0.
        return getRandom().nextInt() >>> (32 - bitCount) & -(bitCount) >> 31;
    }
}
