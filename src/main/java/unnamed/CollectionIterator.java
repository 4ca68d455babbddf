/*
 * Iterates an ArrayMapStorage's keys or values, or an ArraySetStorage's backing array, by
 * position, as chosen by kind. The size is captured when the iterator is built and changes only
 * through this iterator's own remove(). That method steps index back, so the following next()
 * reads the same slot again.
 */
package unnamed;

import java.util.Iterator;

public final class CollectionIterator implements Iterator, IteratorMarker {
	public boolean canRemove;
	public int index;
	public int size;
	/**
	 * 0 reads keys and 1 reads values; any other value reads the set's array.
	 */
	public int kind;
	public Object owner;

	@Override
	public Object next() {
		int current = index;
		if(hasNext()) {
			Object item;
			switch(kind) {
			case 0:
				item = ((ArrayMapStorage)owner).keyAt(current);
				break;
			case 1:
				item = ((ArrayMapStorage)owner).valueAt(current);
				break;
			default:
				item = ((ArraySetStorage)owner).array[current];
			}

			index = current + 1;
			canRemove = true;
			return item;
		} else {
			Throws.throwNoSuchElement();
			return null;
		}
	}

	@Override
	public void remove() {
		if(canRemove) {
			// Stepping back makes the removed slot the next one read. Example: with size 3, one
			// next() leaves index 1; remove() then drops slot 0, leaving index 0 and size 2.
			index -= 1;

			switch (this.kind) {
				case 0:
				case 1:
					ArrayMapStorage arrayMap = (ArrayMapStorage) this.owner;
					arrayMap.removeAt(this.index);
					break;
				default:
					((ArraySetStorage) this.owner).removeAt(this.index);
			}

			// Keeps hasNext() in step with the owner, which has just lost one entry.
			--this.size;
			this.canRemove = false;
		} else {
			Preconditions.throwIllegalStateMessage("Call next() before removing an element.");
		}

	}

	public CollectionIterator(int size) {
		this.size = size;
	}

	public CollectionIterator(ArraySetStorage set) {
		this(set.size);
		this.kind = 2;
		this.owner = set;
	}

	public CollectionIterator(ArrayMapStorage map, int kind) {
		this(map.size);
		this.kind = kind;
		this.owner = map;
	}

	@Override
	public boolean hasNext() {
		int current = this.index;
		return current < this.size;
	}
}
