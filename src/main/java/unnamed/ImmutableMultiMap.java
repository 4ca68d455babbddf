/*
 * Keeps a read-only snapshot of string keys mapped to string lists. The constructor copies each
 * incoming list into a new ArrayList inside a StringKeyMap, and every accessor reads that copy.
 * Equality and hashing both derive from the entry set, so instances holding the same entries
 * compare equal and hash alike.
 */
package unnamed;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function2;

public abstract class ImmutableMultiMap implements StringMultiMap {
    public final Map<String, List<String>> valueLists;

    public ImmutableMultiMap(Map<String, List<String>> valueLists) {
        Map<String, List<String>> copiedValueLists = new StringKeyMap();
        for (Map.Entry<String, List<String>> entry : valueLists.entrySet()) {
            String key = entry.getKey();

            // ensure values are copied from mutable lists
            List<String> values = entry.getValue();
            // Copying element by element detaches the stored list from the caller's list, so later
            // changes to the source do not show up here.
            List<String> valuesCopy = new ArrayList<>(values.size());
            for (int i = 0; i < values.size(); i++) {
                valuesCopy.add(values.get(i));
            }

            copiedValueLists.put(key, valuesCopy);
        }

        this.valueLists = copiedValueLists;
    }

    @Override
    public final Set<Map.Entry<String, List<String>>> entries() {
        return DesugarCollections.unmodifiableSet(valueLists.entrySet());
    }

    @Override
    public final void forEachEntry(Function2 function2) {
        for (Map.Entry<String, List<String>> entry : valueLists.entrySet()) {
            function2.invoke(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final String get(String key) {
        List<String> values = valueLists.get(key);
        if (values != null) {
            // Only the first value stored under the key is returned; a missing key yields null
            // instead.
            return CollectionUtils.first(values);
        }
        return null;
    }

    @Override
    public final boolean isEmpty() {
        return valueLists.isEmpty();
    }

    @Override
    public final boolean isImmutable() {
        return true;
    }

    @Override
    public final int hashCode() {
        return 1182991 + entries().hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringMultiMap)) {
            return false;
        }
        StringMultiMap other = (StringMultiMap) obj;
        // Equality holds only against another multimap that reports itself immutable; a mutable
        // one with identical entries still compares unequal.
        if (true == other.isImmutable()) {
            return entries().equals(other.entries());
        }
        return false;
    }
}
