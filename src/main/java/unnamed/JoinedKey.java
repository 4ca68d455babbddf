/*
 * A key pairing an Integer with an optional second value. Left must not be null, because equals
 * and hashCode call methods on it. Right is compared with a null-safe equality, and for enums the
 * hash uses the ordinal rather than the identity-based hashCode.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class JoinedKey {
    public final Integer left;
    public final Object right;

    public JoinedKey(Integer left, Object right) {
        this.left = left;
        this.right = right;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof JoinedKey) {
                JoinedKey other = (JoinedKey) obj;
                if (left.equals(other.left) && Intrinsics.areEqual(right, other.right)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int result = left.hashCode();
        result = 31 * result;
        Object value = right;
        // With left 2 and a null right, the hash is 31 * 2 + 0 = 62.
        result += value instanceof Enum ? ((Enum) value).ordinal() : (value != null ? value.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "JoinedKey(left=" + left + ", right=" + right + ")";
    }
}
