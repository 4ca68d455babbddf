/*
 * Holds a copied list of segments together with a start, a duration and an end computed once from
 * them.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class SegmentIndex {
    public final long durationUs;
    public final long endTimeUs;
    public final ImmutableList segments;
    public final long startTimeUs;

    public SegmentIndex(List segments, long startTimeUs, long durationUs) {
        super();
        this.segments = ImmutableList.copyOf(segments);
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        // If either input equals the sentinel -9223372036854775807, the end is that sentinel too.
        // Otherwise the end is the plain sum, so start 2,000 and duration 500 give 2,500.
        this.endTimeUs = startTimeUs == -9223372036854775807L || durationUs == -9223372036854775807L
            ? -9223372036854775807L
            : startTimeUs + durationUs;
    }
}
