/*
 * A key-value pair held by a SortedEntryMap and ordered by its zzifa key, so entries can be sorted
 * and searched by key. Writes go through setValue, which asks the owning map to confirm it is
 * still mutable before the value is replaced. Equality and hashing follow the general Map.Entry
 * rules, so an entry equals any other Map.Entry with the same key and value.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzifa;

import java.util.Map;

public final class SortedMapEntry implements Map.Entry, Comparable {
    public final SortedEntryMap owner;
    public final zzifa key;
    public Object value;

    public SortedMapEntry(SortedEntryMap owner, zzifa key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    /**
     * The hash is the key hash XOR the value hash, with null counting as 0; a key hash of 6 and a
     * value hash of 3 give 5.
     */
    @Override
    public final int hashCode() {
        zzifa entryKey = this.key;
        int valueHash = 0;
        int keyHash = entryKey == null ? 0 : entryKey.hashCode();
        Object entryValue = this.value;
        if (entryValue != null) {
            valueHash = entryValue.hashCode();
        }
        return keyHash ^ valueHash;
    }

    @Override
    public final Object setValue(Object newValue) {
        // The owner is checked before the assignment, so if the check rejects the write the old
        // value stays.
        this.owner.checkMutable();
        Object oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.key) + "=" + String.valueOf(this.value);
    }

    @Override
    public final int compareTo(Object obj) {
        // Orders by key only; the key must be non-null and the argument must be a SortedMapEntry,
        // or the call throws.
        return this.key.compareTo(((SortedMapEntry) obj).key);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            zzifa entryKey = this.key;
            Object otherKey = entry.getKey();
            if (entryKey == null) {
                if (otherKey == null) {
                    Object entryValue = this.value;
                    Object otherValue = entry.getValue();
                    if (entryValue != null) {
                        return entryValue.equals(otherValue);
                    }
                    if (otherValue == null) {
                        return true;
                    }
                }
            } else if (entryKey.equals(otherKey)) {
                Object entryValue = this.value;
                Object otherValue = entry.getValue();
                if (entryValue != null) {
                    return entryValue.equals(otherValue);
                }
                if (otherValue == null) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
