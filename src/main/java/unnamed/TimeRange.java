/*
 * Holds start, end and duration positions along with an UNSET constant; each instance also creates
 * its own NetworkResponse.
 */
package unnamed;

public final class TimeRange
{
    public static final TimeRange UNSET;
    public final NetworkResponse allocator;
    public final long durationUs;
    public final long endPositionUs;
    public final long startPositionUs;
    
    static {
        // All three fields use Long.MIN_VALUE + 1 as the unset marker, so check against that value
        // rather than against zero or -1.
        UNSET = new TimeRange(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L);
    }
    
    public TimeRange(final long startPositionUs, final long endPositionUs, final long durationUs) {
        this.startPositionUs = startPositionUs;
        this.endPositionUs = endPositionUs;
        this.durationUs = durationUs;
        // A new object is made for each instance, UNSET included, so ranges never share one.
        this.allocator = new NetworkResponse();
    }
}
