/*
 * Abstract set whose size() is whatever computeSize() returns, which subclasses supply along with
 * the iterator; the int constructor ignores its argument.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class CountedAbstractSet extends AbstractSet implements Set, CollectionMarker {
    public CountedAbstractSet() {}

    public abstract int computeSize();
    
    @Override
    public final int size() {
        return this.computeSize();
    }

    public CountedAbstractSet(final int value) {}
}
