/*
 * Lazily builds and caches a map view through the subclass's createAsMap. equals, hashCode,
 * toString and containsValue all come from that view, so any two zzgyu instances are equal when
 * their map views are equal.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgyu;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class BaseMultimap implements zzgyu {
    /**
     * Transient: not serialized, and rebuilt by zzu on first use after deserialization.
     */
    public transient Map asMap;
    public transient Set keySet;
    public transient Collection values;

    public BaseMultimap() {
    }

    public BaseMultimap(int ignored) {
    }

    public abstract Map createAsMap();

    public boolean containsValue(Object obj) {
        // Each map value is a collection; the search stops at the first one that contains obj.
        for (Collection collection : (Collection<Collection>) zzu().values()) {
            if (collection.contains(obj)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof zzgyu)) {
            return false;
        }
        zzgyu other = (zzgyu) obj;
        return zzu().equals(other.zzu());
    }

    @Override
    public final int hashCode() {
        return zzu().hashCode();
    }

    @Override
    public final String toString() {
        return zzu().toString();
    }

    @Override
    public Map zzu() {
        Map map = this.asMap;
        if (map != null) {
            return map;
        }
        Map createdMap = createAsMap();
        this.asMap = createdMap;
        return createdMap;
    }
}
