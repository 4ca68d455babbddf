/*
 * Iterates an ArrayMapStorage by index and returns itself from next as the Map.Entry for the
 * current slot. Entry methods read and write the map at index, and they only work while retained
 * is set, that is after next and before remove. remove deletes the slot and steps index and end
 * back, so the following next lands on the element that shifted into that slot.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator, Map.Entry {

    /**
     * Index of the last slot still to visit; it shrinks by one on each remove.
     */
    public int end;
    /**
     * Current slot; -1 before the first next.
     */
    public int index;
    /**
     * True after next and false after remove; it guards every entry method and remove.
     */
    public boolean retained;
    public final ArrayMapStorage map;

    public MapEntryIterator(ArrayMapStorage map) {
        this.map = map;
        end = map.size - 1;
        index = -1;
    }

    @Override
    public final boolean equals(Object other) {
        if (retained) {
            if (other instanceof Map.Entry) {
                Map.Entry bundle = (Map.Entry) other;
                if (ObjectUtils.equal(bundle.getKey(), map.keyAt(index)) && ObjectUtils.equal(bundle.getValue(), map.valueAt(index))) {
                    return true;
                }
            }
            return false;
        } else {
            // Without a current entry this reports an illegal state instead of comparing.
            IllegalStateReporter.throwIllegalStateMessage("This container does not support retaining Map.Entry objects");
            return false;
        }
    }

    @Override
    public final Object getKey() {
        if (retained)
            return map.keyAt(index);
        else {
            IllegalStateReporter.throwIllegalStateMessage("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    @Override
    public final Object getValue() {
        if (retained)
            return map.valueAt(index);
        else {
            IllegalStateReporter.throwIllegalStateMessage("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    /**
     * Example: a map of size 3 gives end 2, so next succeeds for index 0, 1 and 2.
     */
    public final boolean hasNext() {
        return index < end;
    }

    @Override
    public final int hashCode() {
        if (retained) {
            Object key = map.keyAt(index);
            Object value = map.valueAt(index);
            // Follows the Map.Entry hash rule: the key hash XOR the value hash, with null counting
            // as 0.
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        } else {
            IllegalStateReporter.throwIllegalStateMessage("This container does not support retaining Map.Entry objects");
            return 0;
        }
    }

    public final Object next() {
        if (hasNext()) {
            ++index;
            retained = true;
            // The same object is returned each time, so a held entry follows the iterator and does
            // not keep the earlier pair.
            return this;
        } else
            Throws.throwNoSuchElement();
        return null;
    }

    public final void remove() {
        if (retained) {
            map.removeAt(index);
            // Stepping back keeps the traversal in order: with size 3, removing at index 0 leaves
            // index -1 and end 1, so next visits the former second element at index 0.
            index--;
            end--;
            // A second remove before the next call to next is refused.
            retained = false;
        } else
            BundleCreator.throwIllegalState();
    }

    public final Object setValue(Object value) {
        if (retained)
            return map.setValueAt(index, value);
        else {
            IllegalStateReporter.throwIllegalStateMessage("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    public final String toString() {
        // Uses the checked getters, so it also requires a current entry.
        return getKey() + "=" + getValue();
    }
}
