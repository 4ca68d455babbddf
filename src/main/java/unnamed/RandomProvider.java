/*
 * Serves random values from the calling thread's ThreadLocalRandom, taken from the j$ library.
 * Each call fetches `current()` again, so it uses the instance belonging to whichever thread
 * calls.
 */
package unnamed;

import j$.util.concurrent.ThreadLocalRandom;

import java.util.Random;

public final class RandomProvider extends PlatformRandomBase {
    @Override
    public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }

    /**
     * The lower bound is inclusive and the upper bound exclusive, and the library throws
     * IllegalArgumentException unless i < i2.
     */
    @Override
    public final int nextIntInRange(int i, int i2) {
        return ThreadLocalRandom.current().nextInt(i, i2);
    }

    @Override
    public final long nextLongInRange(long j, long j2) {
        return ThreadLocalRandom.current().nextLong(j, j2);
    }

    /**
     * Returns a value from 0 to 999 inclusive.
     */
    @Override
    public final long nextLongBelow1000() {
        return ThreadLocalRandom.current().nextLong(1000L);
    }
}
