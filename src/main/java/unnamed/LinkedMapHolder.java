/*
 * Base class that gives each instance its own LinkedHashMap, which keeps its entries in insertion
 * order.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class LinkedMapHolder {

    public final LinkedHashMap map = new LinkedHashMap();
}
