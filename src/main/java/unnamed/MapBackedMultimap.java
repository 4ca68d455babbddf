/*
 * Multimap that keeps each key's values in a collection stored in a caller-supplied map, with a
 * running count of all values in totalSize. createAsMap returns a view that matches the kind of
 * the backing map: navigable, sorted or plain. clear empties every value collection before it
 * empties the map.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzguk;
import com.google.android.gms.internal.ads.zzgyh;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedMap;

public final class MapBackedMultimap extends AbstractMultimap implements zzgyh, Serializable {
    public final transient Map backingMap;
    public transient int totalSize;
    public final transient CollectionSupplier valueFactory;

    public MapBackedMultimap(Map map, CollectionSupplier factory) {
        super(0);
        // The map's emptiness is handed to zzguk.a, and totalSize starts at 0, which only agrees
        // with an empty map.
        zzguk.a(map.isEmpty());
        this.backingMap = map;
        this.valueFactory = factory;
    }

    @Override
    public final Map createAsMap() {
        Map map = this.backingMap;
        // NavigableMap is tested first because every NavigableMap is also a SortedMap, so testing
        // in the other order would never produce the navigable view.
        if (map instanceof NavigableMap) {
            return new NavigableAsMapView(this, (NavigableMap) map);
        }
        if (map instanceof SortedMap) {
            return new SortedAsMapView(this, (SortedMap) map);
        }
        return new AsMapView(this, map, 1);
    }

    public final void clear() {
        Map backingMap = this.backingMap;
        // Each value collection is cleared before the map itself, so other references that still
        // point to one of them also see it empty; totalSize is then reset to match.
        for (Collection collection : (Collection<Collection>) backingMap.values()) {
            collection.clear();
        }
        backingMap.clear();
        this.totalSize = 0;
    }
}
