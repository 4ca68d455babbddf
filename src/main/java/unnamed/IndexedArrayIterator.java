/*
 * Walks a read-only range of logical positions in an IndexMappedArray, translating each one
 * through physicalIndex before reading the backing values array.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedArrayIterator implements Iterator, ReadOnlyMarker {
    public final int limit;
    public final IndexMappedArray source;
    /**
     * Next logical index to read; it starts at the given index and advances until it reaches
     * limit.
     */
    public int position;

    public IndexedArrayIterator(int index, int limit, IndexMappedArray source) {
        this.limit = limit;
        this.source = source;
        this.position = index;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.position < this.limit;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            IndexMappedArray array = this.source;
            int i = this.position;
            this.position = i + 1;
            // The index is advanced before the lookup, so the element at the old position is
            // returned.
            return array.values[array.physicalIndex(i)];
        }
        // Past the end, null is returned instead of throwing NoSuchElementException.
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
