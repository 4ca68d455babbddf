/*
 * An Iterator base whose remove always throws UnsupportedOperationException. Subclasses supply
 * only hasNext and next.
 */
package unnamed;

import java.util.Iterator;

public abstract class ReadOnlyIterator implements Iterator {
    public ReadOnlyIterator() {
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
