/*
 * Holds a coroutine context and two parallel arrays of equal fixed length; count starts at zero
 * and nothing here changes it.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class SlotBuffer {
    public int count;
    public final CoroutineContext context;
    public final Object[] values;
    public final SlotEntry[] entries;

    public SlotBuffer(int i, CoroutineContext coroutineContext) {
        this.context = coroutineContext;
        this.values = new Object[i];
        this.entries = new SlotEntry[i];
    }
}
