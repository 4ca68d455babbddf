/*
 * An immutable value that pairs a BitmapDrawable with a flag saying whether it came from a cache,
 * with equality and hashing over both fields.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

public final class CachedDrawable {
    public final BitmapDrawable drawable;
    public final boolean fromCache;

    public CachedDrawable(BitmapDrawable bitmapDrawable, boolean fromCache) {
        this.drawable = bitmapDrawable;
        this.fromCache = fromCache;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CachedDrawable) {
                CachedDrawable other = (CachedDrawable) obj;
                return this.drawable.equals(other.drawable) && this.fromCache == other.fromCache;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31 multiplier and Boolean.hashCode's constants, 1231 for true and 1237
        // for false, so objects that are equal also hash alike.
        return (this.drawable.hashCode() * 31) + (this.fromCache ? 1231 : 1237);
    }
}
