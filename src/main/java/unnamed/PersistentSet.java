/*
 * Set whose membership test and size both come from the MapHolder, while iteration starts from
 * root and walks the map through LinkedSetIterator. EMPTY pairs JobKey.SENTINEL, used as both root
 * and mutator, with MapHolder.EMPTY.
 */
package unnamed;

import java.util.Iterator;

public final class PersistentSet extends BaseSet implements PersistentSetApi {

    public final Object root;
    public final Object mutator;
    public final MapHolder map;

    public PersistentSet(Object obj, Object mutator, MapHolder map) {
        super();
        this.root = obj;
        this.mutator = mutator;
        this.map = map;
    }

    public static final PersistentSet EMPTY = new PersistentSet(JobKey.SENTINEL, JobKey.SENTINEL, MapHolder.EMPTY);

    @Override
    public final Iterator iterator() {
        return new LinkedSetIterator(this.root, this.map);
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final int getSize() {
        return this.map.size;
    }
}
