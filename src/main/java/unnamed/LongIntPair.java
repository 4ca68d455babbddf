/*
 * Holds a timestamp in microseconds paired with an int of flags.
 */
package unnamed;

public final class LongIntPair {
    public final long timeUs;
    public final int flags;

    public LongIntPair(long timeUs, int flags) {
        this.timeUs = timeUs;
        this.flags = flags;
    }
}
