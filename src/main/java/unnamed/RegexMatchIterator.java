/*
 * Splits the input into spans between delimiter matches and yields them lazily. hasNext and next
 * share a three-value state: -1 means the next span is not computed yet, 1 means currentMatch
 * holds it, and 0 means iteration is over. findNextMatch gets the next delimiter from
 * ranges.nextMatch as a start and a length. It yields the text before the delimiter and resumes
 * after it, and its final call yields the tail.
 */
package unnamed;

import java.util.Iterator;

public final class RegexMatchIterator implements Iterator, IteratorMarker {
    public final DelimitedRanges ranges;
    public IntSpan currentMatch;
    public int matchCount;
    public int matchStart;
    public int searchIndex;
    public int state;

    public RegexMatchIterator(DelimitedRanges ranges) {
        this.ranges = ranges;
        this.state = -1;
        // Both start at 0, since coerceIn clamps 0 into the range 0 to the input length.
        this.searchIndex = this.matchStart = RangeUtil.coerceIn(0, 0, ranges.input.length());
    }

    public final void findNextMatch() {
        DelimitedRanges ranges = this.ranges;
        CharSequence charSequence = ranges.input;
        if (this.searchIndex < 0) {
            this.state = 0;
            this.currentMatch = null;
            return;
        }
        int limit = ranges.limit;
        // With limit 2, the first call counts 1 and searches; the second counts 2 and yields the
        // rest of the input. So at most two spans come out.
        if ((limit > 0 && ++this.matchCount >= limit) || this.searchIndex > charSequence.length()) {
            this.currentMatch = new IntSpan(this.matchStart, TextUtil.lastIndex(charSequence), 1);
            // A searchIndex of -1 makes the following call end iteration.
            this.searchIndex = -1;
        } else {
            // Example: in "a,b" the comma is found at 1 with length 1, giving span until(0, 1),
            // and matchStart and searchIndex both become 2. The next call finds nothing and yields
            // from 2 to the last index.
            ValuePair match = (ValuePair) ranges.nextMatch.invoke(charSequence, Integer.valueOf(this.searchIndex));
            if (match == null) {
                this.currentMatch = new IntSpan(this.matchStart, TextUtil.lastIndex(charSequence), 1);
                this.searchIndex = -1;
            } else {
                int intValue = ((Number) match.first).intValue();
                int intValue2 = ((Number) match.second).intValue();
                this.currentMatch = RangeUtil.until(this.matchStart, intValue);
                int i2 = intValue + intValue2;
                this.matchStart = i2;
                // An empty delimiter match advances by one to avoid matching at the same index again.
                this.searchIndex = i2 + (intValue2 == 0 ? 1 : 0);
            }
        }
        this.state = 1;
    }

    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            findNextMatch();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            findNextMatch();
        }
        if (this.state == 0) {
            Errors.noSuchElement();
            return null;
        }
        IntSpan result = this.currentMatch;
        result.getClass();
        // Clearing the span and resetting state makes the next hasNext compute a fresh span.
        this.currentMatch = null;
        this.state = -1;
        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
