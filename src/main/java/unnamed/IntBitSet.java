/*
 * An immutable set of ints that returns a new instance, or itself when nothing changes, from every
 * update. Values within 128 of the offset live in two 64-bit words, and values below the offset
 * sit in a sorted sparse array. Adding a value at or beyond offset + 128 slides the window upward
 * and spills low-word bits into the sparse array. Union and difference combine words bitwise when
 * layouts match, and otherwise add or remove elements one at a time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class IntBitSet implements Iterable, IteratorMarker {
    /**
     * The union and difference shortcuts test for this exact instance by reference, so an empty
     * set built another way takes the general path.
     */
    public static final IntBitSet EMPTY = new IntBitSet(0, 0, 0, null);
    /**
     * Bit i stands for offset + 64 + i, so this word covers offset + 64 through offset + 127.
     */
    public final long upperBits;
    /**
     * Bit i stands for offset + i, so this word covers offset through offset + 63.
     */
    public final long lowerBits;
    public final int offset;
    /**
     * Values below offset, kept in ascending order by add and remove because lookups use binary
     * search; null when there are none.
     */
    public final int[] sparse;

    public IntBitSet(long upperBits, long lowerBits, int offset, int[] sparse) {
        this.upperBits = upperBits;
        this.lowerBits = lowerBits;
        this.offset = offset;
        this.sparse = sparse;
    }

    public final IntBitSet andNot(IntBitSet other) {
        IntBitSet intBitSet = this;
        if (other == EMPTY) return intBitSet;
        if (intBitSet == EMPTY) return EMPTY;
        int otherOffset = other.offset;
        int ownOffset = intBitSet.offset;
        // With the same offset and the very same sparse array, the words are combined bitwise and
        // that array is kept as is.
        if (otherOffset == ownOffset) {
            int[] otherSparse = other.sparse;
            int[] ownSparse = intBitSet.sparse;
            if (otherSparse == ownSparse) return new IntBitSet(~other.upperBits & intBitSet.upperBits, ~other.lowerBits & intBitSet.lowerBits, ownOffset, ownSparse);
        }
        // Otherwise each element of other is removed in turn, and each step may return a new set.
        Iterator<Integer> it = other.iterator();
        while (it.hasNext()) {
            intBitSet = intBitSet.remove(it.next().intValue());
        }
        return intBitSet;
    }

    public final IntBitSet remove(int item) {
        long upper = this.upperBits;
        int[] sparse = this.sparse;
        long lower = this.lowerBits;
        int offset = this.offset;
        int bit = item - offset;
        // With offset 64, removing 70 clears bit 6 of the low word and removing 150 clears bit 22
        // of the high word; values above the window are never stored, so nothing changes.
        if (bit >= 0 && bit < 64) {
            long mask = 1L << bit;
            if ((lower & mask) != 0) {
                return new IntBitSet(upper, lower & (~mask), offset, sparse);
            }
            return this;
        } else if (bit >= 64 && bit < 128) {
            long mask = 1L << (bit - 64);
            if ((upper & mask) != 0) return new IntBitSet(upper & (~mask), lower, offset, sparse);
            return this;
        } else if (bit < 0 && sparse != null) {
            int index = IntArraySearch.binarySearch(item, sparse);
            if (index < 0) return this;
            int length = sparse.length;
            int newLength = length - 1;
            // Removing the only sparse value sets the array back to null instead of leaving it
            // empty.
            if (newLength == 0) return new IntBitSet(upper, lower, offset, null);
            int[] remaining = new int[newLength];
            // Copies the elements before the index, then those after it shifted down by one.
            if (index > 0) ArrayCopies.copyInto(0, 0, index, sparse, remaining);
            if (index < newLength) ArrayCopies.copyInto(index, index + 1, length, sparse, remaining);
            return new IntBitSet(upper, lower, offset, remaining);
        } else {
            return this;
        }
    }

    public final boolean contains(int item) {
        long upper = this.upperBits;
        int[] sparse = this.sparse;
        long lower = this.lowerBits;
        int offset = this.offset;
        int bit = item - offset;
        if (bit >= 0 && bit < 64) return ((lower >> bit) & 1) != 0;
        if (bit >= 64 && bit < 128) return ((upper >> (bit - 64)) & 1) != 0;
        // A positive bit here is at least 128 and so above the window; only negative bits can be
        // in the sparse array.
        if (bit > 0 || sparse == null) return false;
        return IntArraySearch.binarySearch(item, sparse) >= 0;
    }

    public final IntBitSet or(IntBitSet other) {
        IntBitSet intBitSet = this;
        if (other == EMPTY) return intBitSet;
        if (intBitSet == EMPTY) return other;
        int otherOffset = other.offset;
        int ownOffset = intBitSet.offset;
        if (otherOffset == ownOffset) {
            int[] otherSparse = other.sparse;
            int[] ownSparse = intBitSet.sparse;
            if (otherSparse == ownSparse) return new IntBitSet(intBitSet.upperBits | other.upperBits, intBitSet.lowerBits | other.lowerBits, ownOffset, ownSparse);
        }
        // If this set has no sparse array, its elements are added into other; otherwise other's
        // elements are added into this set.
        if (intBitSet.sparse == null) {
            Iterator<Integer> it = intBitSet.iterator();
            while (it.hasNext()) {
                other = other.add(it.next().intValue());
            }
            return other;
        }
        Iterator<Integer> it2 = other.iterator();
        while (it2.hasNext()) {
            intBitSet = intBitSet.add(it2.next().intValue());
        }
        return intBitSet;
    }

    public final IntBitSet add(int item) {
        long upper = this.upperBits;
        long lower = this.lowerBits;
        int[] sparse = this.sparse;
        int offset = this.offset;
        int bit = item - offset;

        if (bit >= 0 && bit < 64) {
            long mask = 1L << bit;
            if ((lower & mask) == 0) return new IntBitSet(upper, lower | mask, offset, sparse);
            return this;
        } else if (bit >= 64 && bit < 128) {
            long mask = 1L << (bit - 64);
            if ((upper & mask) == 0) return new IntBitSet(mask | upper, lower, offset, sparse);
            return this;
        } else if (bit >= 128) {
            if (contains(item)) return this;
            ArrayList arrayList = null;
            int targetOffset = ((item + 1) / 64) * 64;
            int newOffset = offset;

            // Moves the low word into the sparse list and shifts the words down until the offset reaches the target.
            while (newOffset < targetOffset) {
                if (lower != 0) {
                    if (arrayList == null) {
                        ArrayList created = new ArrayList();
                        if (sparse != null) {
                            int length = sparse.length;
                            for (int index = 0; index < length; index = CollectionHelpers.addAndAdvance(sparse[index], created, index, 1)) {}
                        }
                        arrayList = created;
                    }
                    // Spilled values are at or above the old offset, above every sparse value, so
                    // appending them in ascending bit order keeps the list sorted.
                    for (int i = 0; i < 64; i++) {
                        if (((lower >> i) & 1) != 0) arrayList.add(Integer.valueOf(i + newOffset));
                    }
                }

                // Once the high word is empty nothing is left to spill, so the offset jumps
                // straight to the target with both words cleared.
                if (upper == 0) {
                    newOffset = targetOffset;
                    lower = 0;
                    break;
                }

                newOffset += 64;
                lower = upper;
                upper = 0;
            }

            int[] newSparse;
            if (arrayList != null) {
                newSparse = ListUtils.toIntArray(arrayList);
            } else {
                newSparse = sparse;
            }

            // After the shift the item lies inside the new window or below it, so the recursive
            // add takes one of the other branches.
            return new IntBitSet(upper, lower, newOffset, newSparse).add(item);
        } else if (sparse == null) {
            return new IntBitSet(upper, lower, offset, new int[]{item});
        } else {
            int index = IntArraySearch.binarySearch(item, sparse);
            if (index < 0) {
                // A negative search result encodes the insertion point as -(insertAt + 1);
                // elements from that point move up one slot to make room.
                int insertAt = -(index + 1);
                int length = sparse.length;
                int[] expanded = new int[length + 1];
                ArrayCopies.copyInto(0, 0, insertAt, sparse, expanded);
                ArrayCopies.copyInto(insertAt + 1, insertAt, length, sparse, expanded);
                expanded[insertAt] = item;
                return new IntBitSet(upper, lower, offset, expanded);
            }
            return this;
        }
    }

    @Override
    public final Iterator iterator() {
        // Each call builds a fresh iterator whose elements come from an IntBitSetElements over
        // this set, driven step by step by the GeneratorIterator.
        IntBitSetElements elements = new IntBitSetElements(this, null);
        GeneratorIterator iterator = new GeneratorIterator();
        iterator.nextStep = CoroutineStarts.createUnintercepted(elements, iterator, iterator);
        return iterator;
    }

    public final String toString() {
        ArrayList<String> items = new ArrayList<>(IterableHelpers.sizeOrDefault(this, 10));
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            items.add(String.valueOf(((Number) iterator.next()).intValue()));
        }
        StringBuilder joined = new StringBuilder();
        int count = 0;
        for (int index = 0; index < items.size(); index++) {
            if (++count > 1) joined.append(", ");
            joined.append(items.get(index));
        }
        // A set holding 1 and 3 prints as Object's default name and hash followed by " [1, 3]".
        return super.toString() + " [" + joined + "]";
    }
}
