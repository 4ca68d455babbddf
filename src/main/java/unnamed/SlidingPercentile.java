/*
 * Keeps a weighted window of float samples whose total weight is cut back to at most 2000, and
 * reports the weighted median of that window. The list is sorted with INDEX_ORDER before trimming
 * from its front and with VALUE_ORDER before the median scan; sortMode remembers the current
 * order, so a resort happens only when switching between adding and querying. Up to five trimmed
 * Sample objects are kept in pool for reuse.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class SlidingPercentile {
    public static final SpanCache INDEX_ORDER = new SpanCache(26);
    public static final SpanCache VALUE_ORDER = new SpanCache(27);
    /**
     * Holds up to five recycled samples in slots 0 to poolSize - 1.
     */
    public final Sample[] pool = new Sample[5];
    public final ArrayList samples = new ArrayList<>();
    public int poolSize;
    public int nextIndex;
    /**
     * -1 means never sorted, 1 means INDEX_ORDER, 0 means VALUE_ORDER.
     */
    public int sortMode = -1;
    public int totalWeight;

    public final void addSample(int weight, float value) {
        int currentSortMode = this.sortMode;
        ArrayList sampleList = this.samples;
        // Trimming works on element 0, so the list must be in INDEX_ORDER before a sample is
        // added.
        if (currentSortMode != 1) {
            Collections.sort(sampleList, INDEX_ORDER);
            this.sortMode = 1;
        }
        Sample sample;
        int pooled = this.poolSize;
        Sample[] samplePool = this.pool;
        if (pooled > 0) {
            this.poolSize = pooled - 1;
            sample = samplePool[pooled - 1];
        } else {
            sample = new Sample();
        }
        int index = this.nextIndex;
        this.nextIndex = index + 1;
        sample.index = index;
        sample.weight = weight;
        sample.value = value;
        sampleList.add(sample);
        this.totalWeight += weight;
        // drop weight from the oldest samples until the total is at most 2000
        while (true) {
            int total = this.totalWeight;
            if (total <= 2000) {
                return;
            }
            // Example: total 2100 gives excess 100; a front sample of weight 50 is removed (total
            // 2050), then a next sample of weight 80 is cut to 30 (total 2000) and the loop
            // returns.
            int excess = total - 2000;
            Sample oldest = (Sample) sampleList.get(0);
            int oldestWeight = oldest.weight;
            if (oldestWeight <= excess) {
                this.totalWeight -= oldestWeight;
                sampleList.remove(0);
                int freeSlots = this.poolSize;
                // Once five slots are full, further removed samples are simply dropped.
                if (freeSlots < 5) {
                    this.poolSize = freeSlots + 1;
                    samplePool[freeSlots] = oldest;
                }
            } else {
                oldest.weight = oldestWeight - excess;
                this.totalWeight -= excess;
            }
        }
    }

    public final float median() {
        int currentSortMode = this.sortMode;
        ArrayList sampleList = this.samples;
        if (currentSortMode != 0) {
            Collections.sort(sampleList, VALUE_ORDER);
            this.sortMode = 0;
        }
        // Example: weights 1, 1, 2 in value order give total 4 and half 2, so the scan stops at
        // the second sample and returns its value.
        float half = this.totalWeight * 0.5f;
        int accumulated = 0;
        for (int i = 0; i < sampleList.size(); i++) {
            Sample sample = (Sample) sampleList.get(i);
            accumulated += sample.weight;
            if (accumulated >= half) {
                return sample.value;
            }
        }
        // An empty list skips the loop and yields NaN.
        if (sampleList.isEmpty()) {
            return Float.NaN;
        }
        return ((Sample) MiscUtils.getFromEnd(1, sampleList)).value;
    }
}
