/*
 * Pairs a loading flag with a time; the shared DEFAULT is not loading, with timeUs one above
 * Long.MIN_VALUE.
 */
package unnamed;

public final class TimeState {
    public static final TimeState DEFAULT;
    public boolean isLoading;
    public long timeUs;

    static {
        TimeState state = new TimeState();
        state.timeUs = -9223372036854775807L;
        state.isLoading = false;
        DEFAULT = state;
    }
}
