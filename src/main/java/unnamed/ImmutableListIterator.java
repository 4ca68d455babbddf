/*
 * Bidirectional list iterator over a zzbt list whose cursor sits between elements: next reads at
 * the cursor and then advances, while previous steps back and then reads. The size is captured
 * once in the constructor, so the bounds do not follow later changes to the list.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzbg;
import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.gms.internal.play_billing.zzci;

public final class ImmutableListIterator extends zzci {
    public final zzbt list;
    public int cursor;
    public final int size;

    public ImmutableListIterator(zzbt list, int index) {
        this.size = list.size();
        zzbg.b(index, this.size);
        this.cursor = index;
        this.list = list;
    }

    public final Object getElement(int index) {
        return this.list.get(index);
    }

    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    public final Object next() {
        if (hasNext()) {
            int i = this.cursor;
            this.cursor = i + 1;
            return getElement(i);
        }
        // Reached only when the cursor is already at size; the null return is used only if the
        // helper returns.
        ExceptionUtil.throwNoSuchElement();
        return null;
    }

    public final int nextIndex() {
        return this.cursor;
    }

    public final Object previous() {
        if (hasPrevious()) {
            int i = this.cursor - 1;
            this.cursor = i;
            return getElement(i);
        }
        // Reached only when the cursor is 0, so nothing comes before it.
        ExceptionUtil.throwNoSuchElement();
        return null;
    }

    public final int previousIndex() {
        // Returns -1 when the cursor is at the start, as the ListIterator contract requires.
        return this.cursor - 1;
    }
}
