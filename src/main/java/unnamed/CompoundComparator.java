/*
 * Ordering that chains two comparators lexicographically: the first decides, and the second is
 * consulted only to break ties. Equality and hashing use the array's contents, so compounds built
 * from equal comparators in the same order are equal.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public final class CompoundComparator extends BaseOrdering implements Serializable {
    public final Comparator[] comparators;

    public CompoundComparator(SingleComparator comparator, SingleComparator comparator2) {
        super(0);
        this.comparators = new Comparator[]{comparator, comparator2};
    }

    /**
     * Returns the first non-zero result, or 0 when every comparator reports a tie; for example, if
     * the comparators return 0 and then -3, the result is -3.
     */
    public final int compare(Object obj, Object obj2) {
        int i = 0;
        while (true) {
            Comparator[] comparatorArr = this.comparators;
            if (i >= comparatorArr.length) {
                return 0;
            }
            int compare = comparatorArr[i].compare(obj, obj2);
            if (compare != 0) {
                return compare;
            }
            i++;
        }
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof CompoundComparator) {
            return Arrays.equals(this.comparators, ((CompoundComparator) object).comparators);
        }
        return false;
    }

    public final int hashCode() {
        return Arrays.hashCode(this.comparators);
    }

    public final String toString() {
        // The text lists the chained comparators in the order they are consulted.
        return "Ordering.compound(" + Arrays.toString(this.comparators) + ")";
    }
}
