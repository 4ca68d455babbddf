/*
 * Binary min-heap of HeapEntry objects ordered by compareTo. Every entry stores its own array
 * index, so it can be removed from the middle in logarithmic time. add places an entry at the end
 * and sifts it up; removeAt swaps the target with the last entry, shrinks the size, then sifts the
 * moved entry up or down. The size lives in a volatile field accessed through Unsafe at
 * sizeOffset, so getSize reads it without locking; only remove takes the object's monitor.
 */
package unnamed;

import java.util.Arrays;

@SuppressWarnings("unused")
public abstract class IndexedHeap {
   public HeapEntry[] heap;
   private volatile int _size$volatile;
   // Offset of the size field, used for volatile access through Unsafe.
   public static final long sizeOffset;

   public final int getSize() {
      return UnsafeAccess.UNSAFE.getIntVolatile(this, sizeOffset);
   }

   public final void add(HeapEntry entry) {
      // Links the entry to this heap before insertion, and remove later uses that link to tell
      // live entries from detached ones. The cast requires the concrete heap to be an EntryQueue.
      entry.setHeap((EntryQueue)this);
      HeapEntry[] heap = this.heap;
      if (heap == null) {
         // The array is created lazily with room for four and doubled when full. For example, a
         // fifth add grows it from 4 to 8 slots.
         heap = new HeapEntry[4];
         this.heap = heap;
      } else if (this.getSize() >= heap.length) {
         heap = Arrays.copyOf(heap, this.getSize() * 2);
         this.heap = heap;
      }

      int size = this.getSize();
      // The size is raised before the entry is stored, so slot size is within the live range while
      // siftUp runs.
      UnsafeAccess.UNSAFE.putIntVolatile(this, sizeOffset, size + 1);
      heap[size] = entry;
      entry.index = size;
      this.siftUp(size);
   }

   public final void siftUp(int index) {
      int parent;
      for (; index > 0; index = parent) {
         HeapEntry[] heap = this.heap;
         // Children of slot i sit at 2i+1 and 2i+2, so slots 5 and 6 both have parent 2.
         parent = (index - 1) / 2;
         // Ties stop the climb, so an equal entry never passes one already above it.
         if (heap[parent].compareTo(heap[index]) <= 0) {
            break;
         }
         this.swap(index, parent);
      }
   }

    public final void remove(HeapEntry entry) {
        synchronized (this) {
            // A detached entry has a null heap link, so removing it twice, or removing one never
            // added, does nothing.
            if (entry.getHeap() != null) {
                this.removeAt(entry.index);
            }
        }
    }

    public final HeapEntry removeAt(int index) {
        HeapEntry[] heap = this.heap;
        // After this decrement, getSize is the index of the last live entry. Example: with 5
        // entries, removing slot 1 drops the size to 4, swaps slots 1 and 4, restores order at
        // slot 1, and finally detaches the old entry now in slot 4.
        UnsafeAccess.UNSAFE.putIntVolatile(this, sizeOffset, this.getSize() - 1);
        if (index < this.getSize()) {
            // Move the last entry into the freed slot and restore the heap order.
            this.swap(index, this.getSize());
            int parent = (index - 1) / 2;
            // If the moved entry is smaller than its parent, it can only need to go up. Otherwise
            // it sifts down, each time swapping with the smaller child.
            if (index > 0 && heap[index].compareTo(heap[parent]) < 0) {
                this.swap(index, parent);
                this.siftUp(parent);
            } else {
                while (true) {
                    int child = index * 2 + 1;
                    if (child >= this.getSize()) {
                        break;
                    }

                    HeapEntry[] current = this.heap;
                    int right = index * 2 + 2;
                    if (right < this.getSize() && current[right].compareTo(current[child]) < 0) {
                        child = right;
                    }

                    if (current[index].compareTo(current[child]) <= 0) {
                        break;
                    }

                    this.swap(index, child);
                    index = child;
                }
            }
        }

        // Whether or not a swap happened, the removed entry now sits in the old last slot. That
        // slot is cleared, and the entry is marked with index -1 and no heap.
        HeapEntry removed = heap[this.getSize()];
        removed.setHeap(null);
        removed.index = -1;
        heap[this.getSize()] = null;
        return removed;
    }

   public final void swap(int first, int second) {
      HeapEntry[] heap = this.heap;
      HeapEntry moved = heap[second];
      HeapEntry replaced = heap[first];
      heap[first] = moved;
      heap[second] = replaced;
      moved.index = first;
      replaced.index = second;
   }

   static {
      try {
         sizeOffset = UnsafeAccess.UNSAFE.objectFieldOffset(IndexedHeap.class.getDeclaredField("_size$volatile"));
      } catch (Throwable thrown) {
          // sneakyThrow rethrows the reflection failure unchanged. The throw keyword here only
          // satisfies the definite-assignment check for the final field.
          throw sneakyThrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
