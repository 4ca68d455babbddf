/*
 * Stores header pairs in one flat array, with each name at an even index and its value right after
 * it. It answers lookups, distinct names, grouping and iteration from that array, matching names
 * without regard to case. The constructor keeps the caller's array as is, so later writes to that
 * array show in the instance.
 */
package unnamed;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import kotlin.Pair;

public final class Headers implements Iterable, IteratorMarker {
    public static final Headers EMPTY = new Headers(new String[0]);
    public final String[] namesAndValues;

    public Headers(String[] strArr) {
        this.namesAndValues = strArr;
    }

    public final String get(String str) {
        str.getClass();
        String[] strArr = this.namesAndValues;
        strArr.getClass();
        // The scan starts at the last name index, which is 4 for 6 entries, and steps down by 2,
        // returning the value at the next index or null once the final name checked does not
        // match.
        int length = strArr.length - 2;
        int last = ProgressionUtil.lastElement(length, 0, -2);
        // Searches from the end so that the last value for a name wins.
        if (last <= length) {
            for (; !str.equalsIgnoreCase(strArr[length]); length -= 2) {
                if (length == last) {
                    return null;
                }
            }
            return strArr[length + 1];
        }
        return null;
    }

    public final Set names() {
        // Names that differ only in case collapse to one entry, and the spelling seen first is
        // kept because TreeSet.add does not replace an existing element.
        TreeSet treeSet = new TreeSet(Objects.requireNonNull(String.CASE_INSENSITIVE_ORDER));
        int size = size();
        for (int i = 0; i < size; i++) {
            treeSet.add(MatrixUtils.nameAt(this, i));
        }
        Set unmodifiableSet = DesugarCollections.unmodifiableSet(treeSet);
        unmodifiableSet.getClass();
        return unmodifiableSet;
    }

    public final Map toMultimap() {
        // Keys pass through StringFormatter.lowercase with Locale.US, and the case-insensitive map
        // would merge names that differ only in case in any event. Repeated names therefore share
        // one list in their original order, as in two "Set-Cookie" lines giving one list of two
        // values. The map is returned mutable.
        TreeMap treeMap = new TreeMap(Objects.requireNonNull(String.CASE_INSENSITIVE_ORDER));
        int size = size();
        for (int i = 0; i < size; i++) {
            String nameAt = MatrixUtils.nameAt(this, i);
            Locale locale = Locale.US;
            java.lang.String lowercase = StringFormatter.lowercase(locale, nameAt, locale);
            List list = (List) treeMap.get(lowercase);
            if (list == null) {
                list = new ArrayList(2);
                treeMap.put(lowercase, list);
            }
            list.add(MatrixUtils.valueAt(this, i));
        }
        return treeMap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Headers)) {
            return false;
        }
        // The comparison depends on order and case, so the same pairs in another order, or with
        // different capitalisation, are not equal; hashCode follows the same rule.
        return Arrays.equals(this.namesAndValues, ((Headers) obj).namesAndValues);
    }

    public final java.util.List values(String str) {
        str.getClass();
        List list = null;
        int i = 0;
        ArrayList arrayList = null;
        while (i < size()) {
            if (str.equalsIgnoreCase(MatrixUtils.nameAt(this, i))) {
                // The list is only created once a match is found, and when nothing matches the
                // shared EmptyLists.INSTANCE is returned.
                if (arrayList == null) {
                    arrayList = new ArrayList(2);
                }
                arrayList.add(MatrixUtils.valueAt(this, i));
            }
            i++;
        }
        if (arrayList != null) {
            list = DesugarCollections.unmodifiableList(arrayList);
            list.getClass();
        }
        return list == null ? EmptyLists.INSTANCE : list;
    }

    public final int hashCode() {
        return Arrays.hashCode(this.namesAndValues);
    }

    @Override 
    public final Iterator iterator() {
        int size = size();
        // All pairs are copied out when the iterator is made, so it reflects the array as it stood
        // at that moment.
        Pair[] pairArr = new Pair[size];
        for (int i = 0; i < size; i++) {
            pairArr[i] = new Pair(MatrixUtils.nameAt(this, i), MatrixUtils.valueAt(this, i));
        }
        return new PairIterator(pairArr);
    }

    public final int size() {
        // Integer division means an odd-length array has a trailing element that no pair includes.
        return this.namesAndValues.length / 2;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int size = size();
        for (int i = 0; i < size; i++) {
            String nameAt = MatrixUtils.nameAt(this, i);
            String valueAt = MatrixUtils.valueAt(this, i);
            sb.append(nameAt);
            java.lang.String str = ": ";
            sb.append(str);
            // Names that Redaction.isSensitive flags have their value replaced by a mask. Each
            // pair ends with a newline.
            if (Redaction.isSensitive(nameAt)) {
                valueAt = "██";
            }
            sb.append(valueAt);
            sb.append("\n");
        }
        return sb.toString();
    }
}
