/*
 * Immutable key pairing an int level with a boolean flag, with equality and hashing over both
 * fields.
 */
package unnamed;

public final class CacheKey2 {
    public final boolean enabled;
    public final int level;

    public CacheKey2(int level, boolean enabled) {
        this.level = level;
        this.enabled = enabled;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        CacheKey2 that = (CacheKey2) obj;


        if (level != that.level) {
            return false;
        }
        return enabled == that.enabled;
    }

    public final int hashCode() {
        // Example: level 2 with enabled true gives 31*2+1 = 63; equal keys always produce equal
        // hashes.
        return 31 * level + (enabled ? 1 : 0);
    }
}
