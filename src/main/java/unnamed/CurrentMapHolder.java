/*
 * Holds a volatile map reference, starting at MapConstants.EMPTY_MAP, and answers key lookups
 * against whichever map it currently points to.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CurrentMapHolder {
    private volatile Object current = MapConstants.EMPTY_MAP;

    static {
        AtomicReferenceFieldUpdater.newUpdater(CurrentMapHolder.class, Object.class, "current");
    }

    /**
     * The field is read once, so each lookup sees a single map.
     */
    public final Object lookup(Object key) {
        Map current = (Map) this.current;
        return current.get(key);
    }
}
