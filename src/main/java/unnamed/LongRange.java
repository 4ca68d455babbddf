/*
 * Represents an iterable closed range of longs with step 1, walked by LongRangeIterator from start
 * through endInclusive. A range whose start is greater than endInclusive is empty. All empty
 * ranges are equal to one another and hash to -1.
 */
package unnamed;

import java.util.Iterator;

public final class LongRange implements Iterable, IteratorMarker {
    public final long start;
    public final long endInclusive;

    public LongRange(long start, long endInclusive) {
        this.start = start;
        // The end is trimmed to lie on the step grid from start. With a step of 1 every remainder
        // is 0, so (3, 10) keeps 10 and gives 3..10.
        if (start < endInclusive) {
            long endRem = endInclusive % 1L;
            if (endRem < 0) {
                endRem += 1;
            }
            long startRem = start % 1L;
            if (startRem < 0) {
                startRem += 1;
            }
            long step = 1;
            long diffRem = (endRem - startRem) % step;
            if (diffRem < 0) {
                diffRem += step;
            }
            endInclusive -= diffRem;
        }
        this.endInclusive = endInclusive;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LongRange) {
            if (isEmpty() && ((LongRange) obj).isEmpty()) {
                return true;
            }
            LongRange longRange = (LongRange) obj;
            if (this.start != longRange.start || this.endInclusive != longRange.endInclusive) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // Folds each long to 32 bits with x ^ (x >>> 32) and combines them as 31 * h(start) +
        // h(end). The mask keeps the low 32 bits before the cast.
        return (int) (((this.endInclusive ^ (this.endInclusive >>> 32)) + ((this.start ^ (this.start >>> 32)) * 31)) & 4294967295L);
    }

    public final boolean isEmpty() {
        return this.start > this.endInclusive;
    }

    @Override
    public final Iterator iterator() {
        return new LongRangeIterator(this.start, this.endInclusive);
    }

    @Override
    public final String toString() {
        return this.start + ".." + this.endInclusive;
    }
}
