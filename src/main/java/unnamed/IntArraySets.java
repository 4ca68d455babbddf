/*
 * Forwards to ObjectUtils.createIntArraySet to supply a set typed for int arrays.
 */
package unnamed;

import java.util.Set;

public abstract class IntArraySets {
    public static Set<int[]> emptyIntArraySet() {
        return ObjectUtils.createIntArraySet();
    }
}
