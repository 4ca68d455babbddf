/*
 * Cache key that wraps one non-null object. It feeds the object's toString bytes into the disk
 * digest and uses the object's own equals and hashCode for comparison in memory.
 */
package unnamed;

import java.security.MessageDigest;

public final class ObjectKey implements Key {

    public ObjectKey(Object object) {
        super();
        // Rejecting null here lets the other methods use object1 without checks.
        ArgumentChecks.checkNotNull(object, "Argument must not be null");
        object1 = object;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messagedigest) {
        // Two objects with the same string form give the same disk digest input, even when equals
        // tells them apart.
        messagedigest.update(object1.toString().getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(Object object) {
        boolean retval;
        if(object instanceof ObjectKey) {
            ObjectKey other = (ObjectKey)object;
            retval = object1.equals(other.object1);
        } else {
            retval = false;
        }
        return retval;
    }

    @Override
    public final int hashCode() {
        return object1.hashCode();
    }

    @Override
    public final String toString() {
        return (new StringBuilder()).append("ObjectKey{object=").append(object1).append('}').toString();
    }

    public final Object object1;
}
