/*
 * Memoizes the hash code of the array-backed map, and each mutating override here resets the cache
 * to 0 before delegating, so the next hashCode recomputes it. Zero also marks "not computed", so a
 * map whose real hash is 0 is recomputed on every call.
 */
package unnamed;

public final class CachedHashCodeMap extends ArrayMapStorage {
    public int cachedHashCode;

    public CachedHashCodeMap(int size) {
        super(size);
    }

    @Override
    public final void clear() {
        this.cachedHashCode = 0;
        super.clear();
    }

    @Override
    public final void putAll(ArraySetStorage array) {
        this.cachedHashCode = 0;
        super.putAll(array);
    }

    @Override
    public final int hashCode() {
        int i = this.cachedHashCode;
        if (i == 0) {
            i = super.hashCode();
            this.cachedHashCode = i;
        }
        return i;
    }

    @Override
    public final Object removeAt(int index) {
        this.cachedHashCode = 0;
        return super.removeAt(index);
    }

    @Override
    public final Object setValueAt(int index, Object value) {
        this.cachedHashCode = 0;
        return super.setValueAt(index, value);
    }

    @Override
    public final Object put(Object key, Object value) {
        this.cachedHashCode = 0;
        return super.put(key, value);
    }
}
