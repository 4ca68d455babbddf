/*
 * Maps times to lists of segments held in two parallel lists, where position i in timesUs pairs
 * with position i in segments. It can be filled directly or built from the AnalyticsTracker
 * returned by newBuilder, whose first and second lists are copied, so later changes to the builder
 * do not reach the index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SeekIndex implements SeekMap {
    public final ArrayList segments;
    public final ArrayList timesUs;

    public static AnalyticsTracker newBuilder() {
        AnalyticsTracker tracker =  new AnalyticsTracker(10, false);
        tracker.first = new ArrayList();
        tracker.second = new ArrayList();
        return tracker;
    }

    public SeekIndex(ArrayList segmentsList, ArrayList offsets) {
        this.segments = segmentsList;
        this.timesUs = offsets;
    }

    public SeekIndex(AnalyticsTracker builder) {
        this.segments = new ArrayList((ArrayList) builder.first);
        this.timesUs = new ArrayList((ArrayList) builder.second);
    }

    // index of the first entry after timeUs, or -1 if there is none
    @Override
    public int getIndexOf(long timeUs) {
        Long key = timeUs;
        ArrayList keys = this.timesUs;
        // timesUs must be sorted ascending for binarySearch. With times 0, 10, 10, 20: timeUs 10
        // is found and the loop steps past every equal entry to 3; timeUs 5 gives insertion point
        // 1; timeUs 25 gives 4, equal to size, so -1.
        int index = Collections.binarySearch(keys, key);
        if (index < 0) {
            index = ~index;
        } else {
            int count = keys.size();
            do {
                index++;
            } while (index < count && ((Comparable) keys.get(index)).compareTo(key) == 0);
        }
        if (index < keys.size()) {
            return index;
        }
        return -1;
    }

    @Override
    public List getSegments(long timeUs) {
        Long key = timeUs;
        int index = EmptyBytes.floorIndexOf(this.timesUs, key, false);
        // A floor index of -1 returns an empty list instead of reading segments out of range.
        if (index == -1) {
            return Collections.emptyList();
        }
        return (List) this.segments.get(index);
    }

    @Override
    public long getTimeUs(int index) {
        UiUtils2.checkTrue(index >= 0);
        ArrayList list = this.timesUs;
        UiUtils2.checkTrue(index < list.size());
        return (Long) list.get(index);
    }

    @Override
    public int getTimeCount() {
        return this.timesUs.size();
    }
}
