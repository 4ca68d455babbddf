/*
 * Cache whose entries sit in a LinkedHashMap, iterating in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class InsertionOrderedCache extends CacheBase {
    public final LinkedHashMap entries = new LinkedHashMap();
}
