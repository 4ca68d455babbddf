/*
 * Holds loader entries and, on disposeAll, cancels every one and then empties the backing array.
 */
package unnamed;

public class DisposableSet extends ObservableBase {
   public static final ArrayHolder EMPTY_HOLDER = new ArrayHolder(1);
   public final ItemArray items = new ItemArray();
   public boolean disposed = false;

   @Override
   public final void disposeAll() {
      ItemArray items = this.items;
      int size = items.size();

      // Every entry is cancelled before any slot is cleared, while the references are still in
      // place.
      for(int i = 0; i < size; ++i) {
         ((LoaderInfo)items.get(i)).cancelAndReset(true);
      }

      int count = items.count;
      Object[] elements = items.elements;

      // Slots are nulled so the array keeps no references to old entries, and then count and dirty
      // are reset.
      for(int i = 0; i < count; ++i) {
         elements[i] = null;
      }

      items.count = 0;
      items.dirty = false;
   }
}
