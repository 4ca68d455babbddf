package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class ListIteratorImpl implements ListIterator, IteratorMarker {
  public final List list;

  /**
   * Cursor position. next() returns the element at n, and previous() returns the one at n - 1.
   */
  public int n;

  /** Index of the element most recently returned by next() or previous(). */
  private int lastIndex;

  public ListIteratorImpl(List list2, int i) {
    list = list2;
    n = i;
  }

  @Override
  public final void add(Object obj) {
    // Inserts at the cursor and then advances, so next() still returns the element that followed.
    list.add(n, obj);
    n++;
  }

  @Override
  public final boolean hasNext() {
    return n < list.size();
  }

  @Override
  public final boolean hasPrevious() {
    return n > 0;
  }

  @Override
  public final Object next() {
    int i = n;
    n = i + 1;
    lastIndex = i;
    return list.get(i);
  }

  @Override
  public final int nextIndex() {
    return n;
  }

  @Override
  public final Object previous() {
    int i = n - 1;
    n = i;
    lastIndex = i;
    return list.get(i);
  }

  @Override
  public final int previousIndex() {
    return n - 1;
  }

  @Override
  public final void remove() {
    // Removes the element last returned and puts the cursor on its index.
    int i = lastIndex;
    n = i;
    list.remove(i);
  }

  @Override
  public final void set(Object obj) {
    list.set(lastIndex, obj);
  }
}
