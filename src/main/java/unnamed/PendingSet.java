/*
 * Static, process-wide LinkedHashSet that keeps insertion order.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class PendingSet {
    public static final LinkedHashSet pending = new LinkedHashSet();
}
