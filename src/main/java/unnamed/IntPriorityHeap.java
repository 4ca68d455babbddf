/*
 * Max-heap of ints kept in a list, where index 0 holds the largest value. It also acts as a
 * DecodedFrame with one event at time 0 whose cues are the whole list from that time on. Offer
 * adds a value and sifts it up; poll takes the largest value and drops every copy of it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IntPriorityHeap implements DecodedFrame {
    public final List heap;

    public IntPriorityHeap(List list) {
        this.heap = list;
    }

    @Override // unnamed.DecodedFrame
    public int getEventTimeCount() {
        return 1;
    }

    @Override // unnamed.DecodedFrame
    public long getEventTime(int i) {
        Checks.checkArgument(i == 0);
        return 0L;
    }

    @Override // unnamed.DecodedFrame
    public int getNextEventTimeIndex(long j) {
        // The only event time is 0, so any time before it points to index 0 and any later time has
        // no next event.
        return j < 0 ? 0 : -1;
    }

    @Override // unnamed.DecodedFrame
    public List getCues(long j) {
        return j >= 0 ? this.heap : Collections.EMPTY_LIST;
    }

    public final void offer(int value) {
        List heap = this.heap;

        // Skips values equal to the root or the last element.
        if (!heap.isEmpty()) {
            if (((Number) heap.get(0)).intValue() == value ||
                    ((Number) heap.get(heap.size() - 1)).intValue() == value) {
                return;
            }
        }

        // Sift up: parents larger than the new value stay put; smaller ones move down into the
        // hole until the value finds its slot.
        int x = heap.size();
        heap.add(value);
        int i = x;
        while (i > 0) {
            // Parent of index i is (i - 1) / 2, for example i = 4 gives (5 >>> 1) - 1 = 1.
            int parent = (i + 1 >>> 1) - 1;
            int parentValue = ((Number) heap.get(parent)).intValue();
            if (value <= parentValue) break;
            heap.set(i, parentValue);
            i = parent;
        }
        heap.set(i, value);
    }

    public IntPriorityHeap() {
        this(new ArrayList());
    }

    public final int poll() {
        List heap = this.heap;
        if (heap.size() <= 0) {
            Checks.fail("Set is empty");
            throw null;
        }
        int top = ((Number) heap.get(0)).intValue();
        // Removes every copy of the top value, sifting the moved last element down each time.
        while (!heap.isEmpty() && ((Number) heap.get(0)).intValue() == top) {
            heap.set(0, CollectionUtils.last(heap));
            heap.remove(heap.size() - 1);
            int size = heap.size();
            // Only indices below size / 2 have a left child, so the inner loop never reads past
            // the end; for size 5, i runs at most to 1 with children 3 and 4.
            int half = heap.size() >>> 1;
            int i = 0;
            while (i < half) {
                int value = ((Number) heap.get(i)).intValue();
                int right = (i + 1) * 2;
                int left = right - 1;
                int leftValue = ((Number) heap.get(left)).intValue();
                int rightValue;
                // The left child is chosen when there is no right child or the right one is not
                // larger; the larger child swaps up only if it beats the moving value.
                if (right >= size || ((rightValue = ((Number) heap.get(right)).intValue()) <= leftValue)) {
                    if (leftValue > value) {
                        heap.set(i, leftValue);
                        heap.set(left, value);
                        i = left;
                        continue;
                    }
                    break;
                }
                if (rightValue > value) {
                    heap.set(i, rightValue);
                    heap.set(right, value);
                    i = right;
                    continue;
                }
                break;
            }
        }

        return top;
    }
}
