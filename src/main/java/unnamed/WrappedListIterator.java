/*
 * ListIterator over a MutableArrayList that fails fast: each operation first compares the list's
 * current mod count with the snapshot in expectedSize, and each change made through the iterator
 * refreshes that snapshot. index is the position of the element just before the cursor, so an
 * iterator starting at 0 has index -1.
 */
package unnamed;

import java.util.ListIterator;

public final class WrappedListIterator implements ListIterator, IteratorMarker {
    /**
     * Despite its name this holds the list's mod count, not a size.
     */
    public int expectedSize;
    public int index;
    public final MutableArrayList list;

    /** Index of the element most recently returned by next() or previous(). */
    private int lastIndex = -1;

    public WrappedListIterator(MutableArrayList mutableArrayList, int i) {
        this.list = mutableArrayList;
        this.index = i - 1;
        this.expectedSize = mutableArrayList.getModCount();
    }

    public final void checkForModification() {
        if (this.list.getModCount() != this.expectedSize) {
            CompatHelper.throwConcurrentModification();
        }
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        checkForModification();
        // Inserts at the cursor and steps past it, so next() returns the element that followed;
        // with [a, c] and index 0, adding b gives [a, b, c] and index 1.
        int i = this.index + 1;
        MutableArrayList mutableArrayList = this.list;
        mutableArrayList.add(i, obj);
        this.index++;
        this.expectedSize = mutableArrayList.getModCount();
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final boolean hasNext() {
        // With three elements, next is possible while index is -1, 0 or 1.
        return this.index < this.list.size() - 1;
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.index >= 0;
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final Object next() {
        checkForModification();
        int i = this.index + 1;
        MutableArrayList mutableArrayList = this.list;
        ConfigNameUtil.checkElementIndex(i, mutableArrayList.size());
        Object obj = mutableArrayList.get(i);
        this.index = i;
        // lastIndex records which element remove and set act on.
        this.lastIndex = i;
        return obj;
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.index + 1;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        checkForModification();
        int i = this.index;
        MutableArrayList mutableArrayList = this.list;
        ConfigNameUtil.checkElementIndex(i, mutableArrayList.size());
        // previous returns the element at index itself, then moves the cursor back before it: in
        // [a, b] with index 1 it returns b and leaves index 0.
        Object obj = mutableArrayList.get(this.index);
        this.index--;
        this.lastIndex = i;
        return obj;
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.index;
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final void remove() {
        checkForModification();
        // Removes the element last returned and puts index just before its place, keeping
        // nextIndex on the same following element.
        int i = this.lastIndex;
        MutableArrayList mutableArrayList = this.list;
        mutableArrayList.remove(i);
        this.index = i - 1;
        this.expectedSize = mutableArrayList.getModCount();
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        checkForModification();
        // Replaces the element last returned. The size is unchanged, but the snapshot is still
        // refreshed.
        int i = this.lastIndex;
        MutableArrayList mutableArrayList = this.list;
        mutableArrayList.set(i, obj);
        this.expectedSize = mutableArrayList.getModCount();
    }
}
