/*
 * Holds a fixed key and value as a read-only Map.Entry whose equality, hash and text follow the
 * java.util.Map.Entry contract, so it can be compared with entries from other maps.
 */
package unnamed;

import java.util.Map;

public class ImmutableEntry<K, V> implements Map.Entry<K, V>, IteratorMarker {
    public final K key;

    public final V value;

    public ImmutableEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object obj) {
        Map.Entry entry;
        if (obj instanceof Map.Entry) {
            entry = (Map.Entry) obj;
        } else {
            entry = null;
        }
        // Any Map.Entry with equal key and value matches, whatever its class; getValue is used
        // rather than the field, so a subclass overriding getValue is compared by what it reports.
        return entry != null && EqualityUtils.areEqual(entry.getKey(), this.key) && EqualityUtils.areEqual(entry.getValue(), getValue());
    }

    @Override // java.util.Map.Entry
    public final K getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public V getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        int keyHash;
        int valueHash = 0;
        K currentKey = this.key;
        if (currentKey == null) {
            keyHash = 0;
        } else {
            keyHash = currentKey.hashCode();
        }
        V currentValue = getValue();
        if (currentValue != null) {
            valueHash = currentValue.hashCode();
        }
        // Null parts count as 0 and the two hashes are XORed, as Map.Entry requires; for example
        // key hash 5 and value hash 3 give 6, and a key and value with the same hash give 0.
        return keyHash ^ valueHash;
    }

    @Override // java.util.Map.Entry
    public V setValue(V value) {
        // Every call throws, so the value can never be replaced through this entry.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map.Entry
    public final String toString() {
        return this.key + "=" + getValue();
    }
}
