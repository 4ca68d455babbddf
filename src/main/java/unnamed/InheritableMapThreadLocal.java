/*
 * A child thread gets its own HashMap copy of the parent's map, so later changes on either side
 * stay separate; a null value stays null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class InheritableMapThreadLocal extends InheritableThreadLocal {

    @Override
    public final Object childValue(Object parentValue) {
        Map parent = (Map) parentValue;
        return parent == null ? null : new HashMap(parent);
    }
}
