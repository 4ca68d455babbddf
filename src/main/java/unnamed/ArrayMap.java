/*
 * Map storage kept in two parallel arrays. hashes holds each entry's key hash, and keysAndValues
 * holds entry i's key at 2i and its value at 2i+1, with size entries in use. Lookups binary-search
 * hashes for the key's hash, then scan the neighbouring entries that share it, so equal hashes
 * must be adjacent. equals, hashCode and toString follow java.util.Map conventions, so an instance
 * can be compared with any Map.
 */
package unnamed;

import java.util.Map;

public final class ArrayMap {
    /**
     * Entries that share a hash must sit next to each other, because lookups scan only the run
     * around the search hit. Only the first size slots are used.
     */
    public int[] hashes;
    public Object[] keysAndValues;
    public int size;

    /**
     * Returns the entry index of key obj with hash i, or a negative value if it is absent. A null
     * obj throws NullPointerException at getClass, so null keys must go through indexOfNullKey.
     */
    public final int indexOfEntry(int i, Object obj) {
        obj.getClass();
        int i2 = this.size;
        if (i2 == 0) {
            return -1;
        }
        int f = CoroutineUtilsKt.binarySearch(i2, i, this.hashes);
        // A negative search result means no entry has this hash, and it is returned unchanged.
        if (f < 0 || obj.equals(this.keysAndValues[f << 1])) {
            return f;
        }
        // The upward scan runs first, so i3 ends just past the run of equal hashes.
        int i3 = f + 1;
        while (i3 < i2 && this.hashes[i3] == i) {
            if (obj.equals(this.keysAndValues[i3 << 1])) {
                return i3;
            }
            i3++;
        }
        int i4 = f - 1;
        while (i4 >= 0 && this.hashes[i4] == i) {
            if (obj.equals(this.keysAndValues[i4 << 1])) {
                return i4;
            }
            i4--;
        }
        // Encodes the insertion point at the end of the run. For hashes [3,5,5,9] and an unmatched
        // key with hash 5, i3 stops at 3 and the result is ~3 = -4.
        return ~i3;
    }

    /**
     * Same search as indexOfEntry, but with hash 0 and an identity check against null, since a
     * null key has no hashCode.
     */
    public final int indexOfNullKey() {
        int i = this.size;
        if (i == 0) {
            return -1;
        }
        int f = CoroutineUtilsKt.binarySearch(i, 0, this.hashes);
        if (f < 0 || this.keysAndValues[f << 1] == null) {
            return f;
        }
        int i2 = f + 1;
        while (i2 < i && this.hashes[i2] == 0) {
            if (this.keysAndValues[i2 << 1] == null) {
                return i2;
            }
            i2++;
        }
        int i3 = f - 1;
        while (i3 >= 0 && this.hashes[i3] == 0) {
            if (this.keysAndValues[i3 << 1] == null) {
                return i3;
            }
            i3--;
        }
        return ~i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            try {
                if (obj instanceof ArrayMap) {
                    ArrayMap arrayMap = (ArrayMap) obj;
                    int i = this.size;
                    if (i != arrayMap.size) {
                        return false;
                    }
                    // With equal sizes and unique keys, finding every key of this map with an
                    // equal value in the other map proves the two are equal.
                    for (int i2 = 0; i2 < i; i2++) {
                        Object obj2 = this.keysAndValues[i2 << 1];
                        Object obj3 = this.keysAndValues[(i2 << 1) + 1];
                        // A missing key gives a negative index; a non-null value is then compared
                        // against null and fails.
                        int indexOfNullKey = obj2 == null ? arrayMap.indexOfNullKey() : arrayMap.indexOfEntry(obj2.hashCode(), obj2);
                        if (obj3 != null) {
                            Object obj4 = indexOfNullKey >= 0 ? arrayMap.keysAndValues[(indexOfNullKey << 1) + 1] : null;
                            if (!obj3.equals(obj4)) {
                                return false;
                            }
                        } else if (indexOfNullKey >= 0) {
                            // A null value matches only if the other map holds the same key with a
                            // null value; an absent key fails.
                            if (arrayMap.keysAndValues[(indexOfNullKey << 1) + 1] != null) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                    return true;
                } else if (obj instanceof Map) {
                    Map map = (Map) obj;
                    if (this.size != map.size()) {
                        return false;
                    }
                    for (int i3 = 0; i3 < this.size; i3++) {
                        Object obj5 = this.keysAndValues[i3 << 1];
                        Object obj6 = this.keysAndValues[(i3 << 1) + 1];
                        Object obj7 = map.get(obj5);
                        if (obj6 != null) {
                            if (!obj6.equals(obj7)) {
                                return false;
                            }
                        } else if (obj7 != null || !map.containsKey(obj5)) {
                            return false;
                        }
                    }
                    return true;
                }
            } catch (NullPointerException unused) {
                return false;
            } catch (ClassCastException unused2) {
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int[] iArr = this.hashes;
        Object[] objArr = this.keysAndValues;
        int i = this.size;
        int i2 = 1;
        int i3 = 0;
        int i4 = 0;
        while (i3 < i) {
            // i2 starts at 1 and steps by 2, so it walks the values while i3 walks the hashes.
            Object obj = objArr[i2];
            int i5 = iArr[i3];
            // Adds up value hash XOR key hash. This is the java.util.Map formula when hashes holds
            // key hashCodes, as equals assumes. For example, key hash 6 and value hash 3 add 5.
            i4 += (obj != null ? obj.hashCode() : 0) ^ i5;
            i3++;
            i2 += 2;
        }
        return i4;
    }

    @Override
    public final String toString() {
        int i = this.size;
        if (i <= 0) {
            return "{}";
        }
        // Presized at 28 characters per entry to cut down on buffer growth.
        StringBuilder sb = new StringBuilder(i * 28);
        sb.append('{');
        for (int i2 = 0; i2 < this.size; i2++) {
            if (i2 > 0) {
                sb.append(", ");
            }
            Object obj = this.keysAndValues[i2 << 1];
            // Printing a self-reference as (this Map) avoids infinite recursion when the map
            // contains itself.
            if (obj != this) {
                sb.append(obj);
            } else {
                sb.append("(this Map)");
            }
            sb.append('=');
            Object obj2 = this.keysAndValues[(i2 << 1) + 1];
            if (obj2 != this) {
                sb.append(obj2);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
