/*
 * Provides a set view over a map's entries whose behaviour depends on kind. Kind 0 wraps an
 * ArrayMapStorage and overrides only iteration and size, so add, contains, remove and clear fall
 * back to AbstractSet. Kind 1 wraps a BoundedMap and writes changes straight through to it.
 * iterator and size also treat any kind other than 0 as a BoundedMap.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapView extends AbstractSet {
    public final Map map;
    public final int kind;

     public MapView(Map map, int kind) {
      super();
      this.kind = kind;
      this.map = map;
   }

    @Override
     public boolean add(Object o) {
        switch (kind) {
            case 1:
                Map.Entry entry = (Map.Entry) o;
                boolean result;
                // An entry already present with an equal value is not added again. A key mapped to
                // a different value is overwritten and reported as added. The key must be
                // Comparable, or the cast throws ClassCastException.
                if (!this.contains(entry)) {
                    ((BoundedMap) this.map).putEntry((Comparable) entry.getKey(), entry.getValue());
                    result = true;
                } else {
                    result = false;
                }

                return result;
            default:
                return super.add(o);
        }
    }

    @Override
     public void clear() {
        switch (kind) {
            case 1:
                ((BoundedMap) this.map).clear();
                break;
            default:
                super.clear();
        }
    }

    @Override
     public boolean contains(Object o) {
        switch (kind) {
            case 1:
                Map.Entry entry = (Map.Entry) o;
                Object mapped = ((BoundedMap) this.map).get(entry.getKey());
                Object value = entry.getValue();
                // Values compare by identity first, then with equals when the mapped value is
                // non-null.
                return mapped == value || (mapped != null && mapped.equals(value));
            default:
                return super.contains(o);
        }
    }

    @Override
     public Iterator iterator() {
        switch (kind) {
            case 0:
                return new MapEntryIterator((ArrayMapStorage) this.map);
            default:
                return new EntryIterator((BoundedMap) this.map);
        }
    }

    @Override
     public boolean remove(Object object) {
        switch (this.kind) {
            case 1:
                Map.Entry entry = (Map.Entry) object;
                boolean result;
                // Removes the key only when its current value matches the entry's value, so a
                // stale entry leaves the map unchanged and returns false.
                if (this.contains(entry)) {
                    ((BoundedMap) this.map).remove(entry.getKey());
                    result = true;
                } else {
                    result = false;
                }
                return result;

            default: return super.remove(object);
        }
    }

    @Override
     public final int size() {
        switch (kind) {
            case 0:
                return ((ArrayMapStorage) this.map).size;
           default: return ((BoundedMap) this.map).size();
        }
    }
}
