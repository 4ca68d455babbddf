/*
 * Immutable list sorted by the natural order of the keys that KeyFunction(4) extracts. Each
 * construction makes a sorted copy of its input, and EMPTY is one shared empty instance.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.util.List;

public final class SortedItemList {
    public static final Ordering ordering = Ordering.natural().onResultOf(new KeyFunction(4));
    public static final SortedItemList EMPTY = new SortedItemList(ImmutableList.of());
    public final ImmutableList items;

    static {
        KeyUtils.keyOf(0);
        KeyUtils.keyOf(1);
    }

    public SortedItemList(final List list) {
        super();
        // Items whose keys are equal keep their input order.
        this.items = ImmutableList.sortedCopyOf(SortedItemList.ordering, list);
    }
}
