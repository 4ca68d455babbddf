/*
 * One Comparator class whose kind field picks one of many unrelated orderings, each case casting
 * both arguments to its own element type. The four static instances cover kinds 0 to 3, and other
 * kinds come from the public constructor. A comparator may only be given elements of its kind's
 * type, or the cast throws ClassCastException. Kinds above 19 and negative kinds all use the
 * default branch's key ordering.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;

import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.WeakHashMap;

import kotlin.Pair;

public final class SortComparator implements Comparator {
    /**
     * Kinds 0, 1 and 2 all compare titles ignoring case, so these three constants order items
     * identically.
     */
    public static final SortComparator BY_TITLE_A = new SortComparator(0);
    public static final SortComparator BY_TITLE_B = new SortComparator(1);
    public static final SortComparator BY_TITLE_C = new SortComparator(2);
    public static final SortComparator BY_PRIORITY = new SortComparator(3);
    /**
     * Fixed at construction; every compare call switches on it.
     */
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                TitledItem titled1 = (TitledItem) obj;
                TitledItem titled2 = (TitledItem) obj2;
                return titled1.title.compareToIgnoreCase(titled2.title);
            case 1:
                TitledItem titled3 = (TitledItem) obj;
                TitledItem titled4 = (TitledItem) obj2;
                return titled3.title.compareToIgnoreCase(titled4.title);
            case 2:
                TitledItem titled5 = (TitledItem) obj;
                TitledItem titled6 = (TitledItem) obj2;
                return titled5.title.compareToIgnoreCase(titled6.title);
            case 3:
                PrioritizedItem prioritized1 = (PrioritizedItem) obj;
                PrioritizedItem prioritized2 = (PrioritizedItem) obj2;
                // These getClass calls throw NullPointerException for null arguments before any
                // field is read.
                prioritized1.getClass();
                prioritized2.getClass();

                // Compares the second item's priority against the first's, the reverse of the
                // argument order that kind 10 uses; ties fall back to comparing hashCode values.
                int result = StringUtils2.compare(prioritized2.priority, prioritized1.priority);
                if (result != 0) {
                    return result;
                }

                return StringUtils2.compare(prioritized1.hashCode(), prioritized2.hashCode());
            case 4:
                int[] ints1 = (int[]) obj;
                int[] ints2 = (int[]) obj2;
                // Orders int arrays by their first element only; an empty array throws
                // ArrayIndexOutOfBoundsException.
                return ints1[0] - ints2[0];
            case 5:
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                // Orders byte arrays by length alone, so two arrays of the same length compare
                // equal whatever their contents.
                return bArr.length - bArr2.length;
            case 6:
                String str = (String) obj;
                String str2 = (String) obj2;

                str.getClass();
                str2.getClass();

                // Comparison begins at index 4, so the first four characters never count: "abcdX"
                // and "wxyzX" reach index 4, find X equal, have equal lengths, and return 0.
                // Strings of four characters or fewer are compared by length only.
                int start = 4;
                int length = Math.min(str.length(), str2.length());
                while (start < length) {
                    char c = str.charAt(start);
                    char c2 = str2.charAt(start);

                    if (c != c2) {
                        // The sign from StringUtils2.compare is reduced to exactly -1 or 1,
                        // whatever the size of the difference.
                        int result2 = StringUtils2.compare(c, c2);
                        if (result2 < 0) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                    start++;
                }

                // Once every character from index 4 to the end of the shorter string matches, the
                // shorter string sorts first and equal lengths compare equal.
                int len1 = str.length();
                int len2 = str2.length();
                if (len1 == len2) {
                    return 0;
                } else if (len1 < len2) {
                    return -1;
                } else {
                    return 1;
                }
            case 7:
                CountedItem counted1 = (CountedItem) obj;
                CountedItem counted2 = (CountedItem) obj2;
                // The arguments are subtracted in reverse, so larger counts sort first.
                return counted2.count() - counted1.count();
            case 8:
                NamedValue named1 = (NamedValue) obj;
                NamedValue named2 = (NamedValue) obj2;
                return CommonUtils.compareValues(named1.sortKey, named2.sortKey);
            case 9:
                View view = (View) obj;
                View view2 = (View) obj2;
                WeakHashMap weakHashMap = TextViewUtils.viewMap;
                float z1 = ViewHelper.getZ(view);
                float z2 = ViewHelper.getZ(view2);
                // Higher z sorts first; a NaN z is neither greater nor less than any value, so it
                // compares equal to everything.
                if (z1 > z2) {
                    return -1;
                } else if (z1 < z2) {
                    return 1;
                } else {
                    return 0;
                }
            case 10:
                PrioritizedItem prioritized3 = (PrioritizedItem) obj;
                PrioritizedItem prioritized4 = (PrioritizedItem) obj2;
                prioritized3.getClass();
                prioritized4.getClass();

                // The same priority-then-hashCode comparison as kind 3, but with the arguments in
                // their given order.
                int priorityResult = StringUtils2.compare(prioritized3.priority, prioritized4.priority);
                if (priorityResult != 0) {
                    return priorityResult;
                }

                return StringUtils2.compare(prioritized3.hashCode(), prioritized4.hashCode());
            case 11:
                IndexedEntry indexed1 = (IndexedEntry) obj;
                IndexedEntry indexed2 = (IndexedEntry) obj2;
                return indexed1.index - indexed2.index;
            case 12:
                PrefetchTask task1 = (PrefetchTask) obj;
                PrefetchTask task2 = (PrefetchTask) obj2;

                // Tasks are ordered by four keys in turn: a task with a view before one without,
                // an immediate task before one that is not, higher viewVelocity first, then
                // smaller distanceToItem; if all four match, the tasks compare equal.
                int test1 = task1.view == null ? 1 : 0;
                int test2 = task2.view == null ? 1 : 0;
                if (test1 != test2) {
                    if (task1.view == null) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else if (task1.immediate != task2.immediate) {
                    if (task1.immediate) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else {
                    int velocityDiff = task2.viewVelocity - task1.viewVelocity;
                    if (velocityDiff != 0) {
                        return velocityDiff;
                    }

                    // Example: both tasks have views, neither is immediate and both velocities are
                    // 5, with distances of 10 for the first and 3 for the second; 10 - 3 = 7 is
                    // positive, so the second task sorts first.
                    int distanceDiff = task1.distanceToItem - task2.distanceToItem;
                    if (distanceDiff != 0) {
                        return distanceDiff;
                    }

                    return 0;
                }
            case 13:
                Charset charset = (Charset) obj;
                // Charsets are ordered by their name() strings, with a null check on each charset
                // and each name.
                charset.getClass();
                String name1 = charset.name();
                name1.getClass();

                Charset charset2 = (Charset) obj2;
                charset2.getClass();
                String name2 = charset2.name();
                name2.getClass();

                return CommonUtils.compareValues(name1, name2);
            case 14:
                Pair pair = (Pair) obj;
                Pair pair2 = (Pair) obj2;
                // Each Pair's c value is cast to Float and compared with the arguments swapped.
                return CommonUtils.compareValues((Float) pair2.c, (Float) pair.c);
            case 15:
                OrderedEntry ordered1 = (OrderedEntry) obj;
                OrderedEntry ordered2 = (OrderedEntry) obj2;
                return Integer.compare(ordered1.order, ordered2.order);
            case 16:
                Purchase purchase = (Purchase) obj;
                Purchase purchase2 = (Purchase) obj2;
                // Purchases are ordered by getPurchaseTime, the purchase time in milliseconds
                // since the epoch as reported by the billing library.
                return CommonUtils.compareValues(purchase.getPurchaseTime(), purchase2.getPurchaseTime());
            case 17:
                FocusTargetNode focusTargetNode = (FocusTargetNode) obj;
                FocusTargetNode focusTargetNode2 = (FocusTargetNode) obj2;
                // A node without an owner view gets a null order, which is passed to compareValues
                // as is; a node with an owner view uses the order of that view's root.
                OwnerView ownerView = focusTargetNode.ownerView;

                Integer order1;
                if (ownerView != null) {
                    order1 = Integer.valueOf(ownerView.root.order);
                } else {
                    order1 = null;
                }

                OwnerView ownerView2 = focusTargetNode2.ownerView;
                Integer order2;
                if (ownerView2 != null) {
                    order2 = Integer.valueOf(ownerView2.root.order);
                } else {
                    order2 = null;
                }

                return CommonUtils.compareValues(order1, order2);
            case 18:
                final RankedEntry ranked1 = (RankedEntry) obj;
                final RankedEntry ranked2 = (RankedEntry) obj2;
                // Both this case and the next order ascending by subtracting one int field from
                // the other.
                return ranked1.rank - ranked2.rank;
            case 19:
                WeightedEntry weighted1 = (WeightedEntry) obj;
                WeightedEntry weighted2 = (WeightedEntry) obj2;
                return weighted1.weight - weighted2.weight;
            // Every kind not matched above, negatives included, orders KeyedEntry objects by key.
            default:
                KeyedEntry keyed1 = (KeyedEntry) obj;
                KeyedEntry keyed2 = (KeyedEntry) obj2;
                return CommonUtils.compareValues(keyed1.key, keyed2.key);
        }

    }
}
