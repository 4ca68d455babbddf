/*
 * Read-only list with two modes set by the constructor: kind 0 exposes the groups of a regex
 * match, and kind 1 is a reversed view over a backing list. Each overridden method switches on
 * kind. Mode 0 limits lookups to strings and returns empty strings for missing groups. Mode 1
 * mirrors indexes from the end and hands out ReversedIterator for iteration. Size is read from the
 * source on every call rather than stored.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class MatchGroupList extends AbstractReadOnlyList {
    public final int kind;
    public final Object source;

    public MatchGroupList(RegexMatchResult matchResult) {
        super(0);
        this.kind = 0;
        this.source = matchResult;
    }

    public MatchGroupList(List groups) {
        super(0);
        this.kind = 1;
        // getClass forces a NullPointerException here if groups is null, rather than on first use.
        groups.getClass();
        this.source = groups;
    }

    @Override
    public boolean contains(Object element) {
        switch (kind) {
            case 0:
                // A non-String element can never equal a group, so it is rejected before the
                // inherited search.
                return !(element instanceof String) ? false : super.contains((String) element);
            default:
                return super.contains(element);
        }
    }

    @Override
    public final Object get(int index) {
        switch (kind) {
            case 0: {
                String group = ((RegexMatchResult) source).matcher.group(index);
                // The matcher returns null for a group that did not take part in the match; that
                // is turned into an empty string.
                return group == null ? "" : group;
            }
            default: {
                // Reversed view: index 0 maps to the last element of the backing list.
                List list = (List) source;
                // Indexes outside 0..Delay.lastIndex(this) throw; a valid index is mirrored by
                // subtracting it from that bound.
                if (index < 0 || index > Delay.lastIndex(this)) {
                    throw new IndexOutOfBoundsException("Element index " + index + " must be in range [" + new IntegerRange(0, Delay.lastIndex(this), 1) + "].");
                }
                return list.get(Delay.lastIndex(this) - index);
            }
        }
    }

    @Override
    public final int getSize() {
        switch (kind) {
            case 0:
                // groupCount leaves out group 0, the whole match, hence the plus one: a pattern
                // with two groups gives size 3.
                return ((RegexMatchResult) source).matcher.groupCount() + 1;
            default:
                return ((List) source).size();
        }
    }

    @Override
    public int indexOf(Object element) {
        switch (kind) {
            case 0:
                return !(element instanceof String) ? -1 : super.indexOf((String) element);
            default:
                return super.indexOf(element);
        }
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            // Only the reversed mode supplies its own iterator; the match mode keeps the inherited
            // one.
            case 1:
                return new ReversedIterator(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public int lastIndexOf(Object element) {
        switch (kind) {
            case 0:
                return !(element instanceof String) ? -1 : super.lastIndexOf((String) element);
            default:
                return super.lastIndexOf(element);
        }
    }

    @Override
    public ListIterator listIterator() {
        switch (kind) {
            case 1:
                return new ReversedIterator(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public ListIterator listIterator(int index) {
        switch (kind) {
            case 1:
                return new ReversedIterator(this, index);
            default:
                return super.listIterator(index);
        }
    }
}
