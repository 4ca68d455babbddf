/*
 * ToIntFunction that maps every element to 1 for any kind, after reading a static field of
 * ImmutableMultiset or ImmutableSortedMultiset.
 */
package unnamed;

import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSortedMultiset;

import java.util.function.ToIntFunction;

public final class UnitCounter implements ToIntFunction {
    public final int kind;

    public UnitCounter(int i) {
        this.kind = i;
    }

    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        switch (this.kind) {
            case 0:
                int i = ImmutableMultiset.e;
                return 1;
            default:
                int i2 = ImmutableSortedMultiset.g;
                return 1;
        }
    }
}
