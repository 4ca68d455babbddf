/*
 * Holds per-sample arrays for one track and finds, from a given time onward, the first sample
 * whose flags have bit 1 set.
 */
package unnamed;

public final class SampleTable {
    public final TrackInfo format;
    public final long[] timesUs;
    public final int[] sizes;
    public final int chunkCount;
    public final long[] timestamps;
    public final int[] flags;
    public final long durationUs;
    public final int length;

    public SampleTable(TrackInfo format2, long[] offsets, int[] sizes2, int latestReadChunk, long[] timestampsUs, int[] sampleFlags, long durationUs2) {
        // The four per-sample arrays must have equal length, or construction fails before any
        // field is set.
        UiUtils2.checkTrue(sizes2.length == timestampsUs.length);
        UiUtils2.checkTrue(offsets.length == timestampsUs.length);
        UiUtils2.checkTrue(sampleFlags.length == timestampsUs.length);
        this.format = format2;
        // timesUs holds the array passed in as offsets.
        this.timesUs = offsets;
        this.sizes = sizes2;
        this.chunkCount = latestReadChunk;
        this.timestamps = timestampsUs;
        this.flags = sampleFlags;
        this.durationUs = durationUs2;
        this.length = offsets.length;
        int length2 = sampleFlags.length;
        // ORs 0x20000000 into the last entry, which changes the caller's array itself.
        if (length2 > 0) {
            sampleFlags[length2 - 1] = sampleFlags[length2 - 1] | 0x20000000;
        }
    }

    public final int findSyncSampleIndex(long timeUs) {
        long[] jArr = this.timestamps;
        // Scans forward from the index binarySearchCeil gives for timeUs and returns the first
        // index whose flags have bit 1 set, or -1 if none do. timestamps must be sorted for the
        // search.
        for (int index = EmptyBytes.binarySearchCeil(jArr, timeUs, true); index < jArr.length; index++) {
            if ((this.flags[index] & 1) != 0) {
                return index;
            }
        }
        return -1;
    }
}
