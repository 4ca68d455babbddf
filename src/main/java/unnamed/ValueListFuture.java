/*
 * Collects the results of a group of futures into one unmodifiable list, in input order. setValue
 * stores each result in its own slot, clearValues drops the stored values, and buildResult unwraps
 * the slots into the final list.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgxm;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ValueListFuture extends AggregateFutureBase {
    public List wrappedValues;

    public ValueListFuture(zzgxm futures, boolean strict) {
        super(futures, strict, true);
        List emptyList;
        // An empty input gets the shared empty list, which is never written because there is no
        // index to set.
        if (futures.isEmpty()) {
            emptyList = Collections.EMPTY_LIST;
        } else {
            int size = futures.size();
            ArgChecks.checkNonNegative(size, "initialArraySize");
            emptyList = new ArrayList(size);
        }
        // One null slot per future lets setValue write by index with set.
        for (int i = 0; i < futures.size(); i++) {
            emptyList.add((Object) null);
        }
        this.wrappedValues = emptyList;
        // Called only after wrappedValues is filled.
        init();
    }

    @Override
    public final void clearValues(int i) {
        this.inputFutures = null;
        this.wrappedValues = null;
    }

    @Override
    public final void setValue(int i, Object obj) {
        List list = this.wrappedValues;
        // After clearValues the list is null, and late values are ignored.
        if (list != null) {
            ValueHolder holder = new ValueHolder();
            holder.value = obj;
            list.set(i, holder);
        }
    }

    @Override
    public final void buildResult() {
        List list = this.wrappedValues;
        if (list != null) {
            int size = list.size();
            ArgChecks.checkNonNegative(size, "initialArraySize");
            ArrayList arrayList = new ArrayList(size);
            for (ValueHolder holder : (List<ValueHolder>) list) {
                // A slot that was never set stays null and becomes a null element of the result.
                arrayList.add(holder != null ? holder.value : null);
            }
            setResult(DesugarCollections.unmodifiableList(arrayList));
        }
    }
}
