/*
 * Set view over the keys of a backing array map. Lookups, removals and clear go straight to the
 * map, so changes show in both, while adding is refused. Equality, hashing and array copies walk
 * the keys by index from 0 to size - 1.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySetView implements Set {
	/**
	 * The view keeps no copy, so its size and contents follow the map at every call.
	 */
	public final ArrayMapStorage map;

	public MapKeySetView(ArrayMapStorage hashMap) {
		this.map = hashMap;
	}

	@Override // java.util.Collection, java.util.Set
	public final boolean add(Object obj) {
		// Adding is unsupported; the view can only read from or remove from the map.
		throw new UnsupportedOperationException();
	}

	@Override // java.util.Collection, java.util.Set
	public final boolean addAll(Collection collection) {
		throw new UnsupportedOperationException();
	}

	@Override // java.util.Collection, java.util.Set
	public final void clear() {
		// Clears the whole map, values included.
		this.map.clear();
	}

	@Override // java.util.Collection, java.util.Set
	public final boolean contains(Object obj) {
		return this.map.containsKey(obj);
	}

	@Override // java.util.Collection, java.util.Set
	public final boolean containsAll(Collection collection) {
		return this.map.containsAllKeys(collection);
	}

	public final boolean equals(Object obj) {
		int i;
		ArrayMapStorage hashMap = this.map;
		// Equal when sizes match and every key of the other set is present; a NullPointerException
		// or ClassCastException during the check means unequal.
		if (this != obj) {
			if (obj instanceof Set) {
				Set set2 = (Set) obj;
				try {
					i = hashMap.size;
					if (i == set2.size()) {
						boolean containsAll = hashMap.containsAllKeys(set2);
						if (containsAll) {
							return true;
						}
					}
				} catch (NullPointerException | ClassCastException ignored) {
					return false;
				}
			}
			return false;
		}
		return true;
	}

	public final int hashCode() {
		ArraySetStorage hashMap = this.map;
		// Sums the key hash codes, counting null as 0, as Set requires; keys "a" and null give
		// "a".hashCode().
		int i = hashMap.size - 1;
		int i2 = 0;
		while (i >= 0) {
			Object key = hashMap.keyAt(i);
			i2 += key == null ? 0 : key.hashCode();
			i--;
		}
		return i2;
	}

	@Override // java.util.Collection, java.util.Set
	public final boolean isEmpty() {
		return this.map.isEmpty();
	}

	@Override // java.util.Collection, java.util.Set, java.lang.Iterable
	public final Iterator iterator() {
		return new CollectionIterator(this.map, 0);
	}

	@Override // java.util.Collection, java.util.Set
	public final boolean remove(Object obj) {
		ArraySetStorage hashMap = this.map;
		// A negative index means the key is absent, and the map is left untouched.
		int index = hashMap.indexOfKey(obj);
		if (index >= 0) {
			hashMap.removeAt(index);
			return true;
		}
		return false;
	}

	@Override // java.util.Collection, java.util.Set
	public final boolean removeAll(Collection collection) {
		return this.map.removeAllKeys(collection);
	}

	@Override // java.util.Collection, java.util.Set
	public final boolean retainAll(Collection collection) {
		return this.map.retainAllKeys(collection);
	}

	@Override // java.util.Collection, java.util.Set
	public final int size() {
		return this.map.size;
	}

	@Override // java.util.Collection, java.util.Set
	public final Object[] toArray() {
		ArraySetStorage hashMap = this.map;
		int i = hashMap.size;
		Object[] objArr = new Object[i];
		for (int i2 = 0; i2 < i; i2++) {
			objArr[i2] = hashMap.keyAt(i2);
		}
		return objArr;
	}

	@Override // java.util.Collection, java.util.Set
	public final Object[] toArray(Object[] objArr) {
		ArraySetStorage hashMap = this.map;
		int i = hashMap.size;
		// A too-small array is replaced by one of the same component type and exact size; a
		// String[0] with three keys yields a new String[3].
		if (objArr.length < i) {
			objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i);
		}
		for (int i2 = 0; i2 < i; i2++) {
			objArr[i2] = hashMap.keyAt(i2);
		}
		// In a larger array only the slot after the last key is set to null: size 2 into length 5
		// clears index 2 and leaves 3 and 4 as they were.
		if (objArr.length > i) {
			objArr[i] = null;
		}
		return objArr;
	}
}
