/*
 * Supplies Bundles for saved state, with the content chosen by kind. Kind 0 calls getDelegate on
 * an AppCompatActivity and returns an empty Bundle. Kind 1 snapshots a SavedStateData's stored
 * values together with the current output of its registered factories. Any other kind lists class
 * names under "classes_to_restore". The one-argument constructor builds that last variant with an
 * empty insertion-ordered set and registers itself with the given registry under a fixed key.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class SavedStateProvider implements BundleProvider {
    public final int kind;
    public final Object target;

    @Override
    public final Bundle getBundle() {
        switch (this.kind) {
            case 0:
                Bundle outState = new Bundle();
                ((AppCompatActivity) this.target).getDelegate();
                return outState;
            case 1:
                SavedStateData savedStateData = (SavedStateData) this.target;
                // Copied so factory results can overwrite entries with the same key without
                // changing the stored values map.
                LinkedHashMap linkedHashMap = new LinkedHashMap(savedStateData.values);
                for (Map.Entry entry : (Set<Map.Entry>) savedStateData.providers.entrySet()) {
                    String key = (String) entry.getKey();
                    List value = (List) entry.getValue();
                    List savedList = null;
                    // A single factory's result is wrapped by Delay.wrapSingle and dropped when
                    // null. With zero or several factories, nulls stay in the list so positions
                    // follow factory order. For example, two factories returning "a" and null give
                    // [a, null].
                    if (value.size() == 1) {
                        Object it = ((Function0) value.get(0)).invoke();
                        if (it != null) {
                            if (ValueChecks.isSaveable(it)) {
                                linkedHashMap.put(key, Delay.wrapSingle(it));
                            } else {
                                // A non-null value that fails isSaveable aborts the whole save,
                                // and throw null keeps the code from falling through.
                                Preconditions.throwIllegalStateMessage("Check failed.");
                                throw null;
                            }
                        }
                    } else {
                        List results = new ArrayList(value.size());
                        Iterator factories = value.iterator();
                        while (true) {
                            if (factories.hasNext()) {
                                Function0 factory = (Function0) factories.next();
                                Object item = factory.invoke();
                                if (item != null && !ValueChecks.isSaveable(item)) {
                                    Preconditions.throwIllegalStateMessage("Check failed.");
                                    throw null;
                                }
                                results.add(item);
                            } else {
                                savedList = results;
                                break;
                            }
                        }
                    }
                    if (savedList != null) {
                        linkedHashMap.put(key, savedList);
                    }
                }
                Bundle bundle = new Bundle();
                for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                    String key2 = (String) entry2.getKey();
                    List value2 = (List) entry2.getValue();
                    // Every value must be a List. One that is not an ArrayList is copied, because
                    // putParcelableArrayList takes an ArrayList.
                    bundle.putParcelableArrayList(key2, value2 instanceof ArrayList ? (ArrayList) value2 : new ArrayList(value2));
                }
                return bundle;
            default:
                Bundle bundle2 = new Bundle();
                // Copying the set keeps its insertion order in the list.
                bundle2.putStringArrayList("classes_to_restore", new ArrayList((LinkedHashSet) this.target));
                return bundle2;
        }
    }

    public SavedStateProvider(SavedStateRegistry savedStateRegistry) {
        this.kind = 2;
        this.target = new LinkedHashSet();
        ((SavedStateRegistry) savedStateRegistry).registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    public SavedStateProvider(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
