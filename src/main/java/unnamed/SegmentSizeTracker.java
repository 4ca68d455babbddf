/*
 * TrackSelectionBase subclass whose overridden speed, enable and disable callbacks do nothing. Its
 * static helper records offsets into per-segment list builders.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

public final class SegmentSizeTracker extends TrackSelectionBase {
    public SegmentSizeTracker(TrackReader reader, int[] mappings) {
        super(reader, mappings);
    }

    /**
     * Adds to each non-null builder an entry with the sum of all offsets
     * and the offset at that builder's index.
     */
    public static void accumulateOffsets(ArrayList<ImmutableList.Builder<SegmentOffsetInfo>> segmentSizes, long[] offset) {
        // For example, offsets {10, 20, 30} sum to 60, and with builders at indices 0 and 2
        // non-null those builders get (60, 10) and (60, 30). offset needs at least as many entries
        // as segmentSizes, or offset[i] throws ArrayIndexOutOfBoundsException.
        long sum = 0;
        for(int i = 0; i < offset.length; i++) {
            sum += offset[i];
        }
        for (int i = 0; i < segmentSizes.size(); i++) {
            ImmutableList.Builder<SegmentOffsetInfo> segmentSizingInfo = segmentSizes.get(i);
            if (segmentSizingInfo != null) {
                SegmentOffsetInfo segmentOffsetSizeInfo = new SegmentOffsetInfo(sum, offset[i]);
                segmentSizingInfo.add(segmentOffsetSizeInfo);
            }
        }
    }

    @Override
    public void onPlaybackSpeed(float speed) {

    }

    @Override
    public void enable() {

    }

    @Override
    public void disable() {

    }
}
