/*
 * Merges a second map into the first, returning the first unchanged when the second is empty.
 */
package unnamed;

public final class MapMerger {
    public static MergeableMap merge(Object o1, Object o2) {
        MergeableMap m1 = (MergeableMap) o1;
        MergeableMap m2 = (MergeableMap) o2;
        boolean m3 = m2.isEmpty();
        if (m3 == true) {
            return m1;
        } else {
            MergeableMap m4 = m1;
            // An already mutable first map is filled in place, so the caller's map may change.
            if (!m4.mutable) {
                m4 = m4.mutableCopy();
            }
            m4.ensureMutable();
            boolean m5 = m2.isEmpty();
            if (m5 == false) {
                m4.putAll(m2);
            }
            return m4;
        }
    }
}
