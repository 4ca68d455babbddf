/*
 * Immutable pair of two nullable objects with null-safe equality, a combined hash and a string
 * form wrapped in "Pair{" and "}".
 */
package unnamed;

import j$.util.Objects;

public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Pair2)) {
            return false;
        }
        Pair2 pair = (Pair2) obj;
        return Objects.equals(pair.first, this.first) && Objects.equals(pair.second, this.second);
    }

    @Override
    public final int hashCode() {
        Object first = this.first;
        int hash = first == null ? 0 : first.hashCode();
        Object second = this.second;
        // XOR makes the hash order-independent: (a, b) and (b, a) hash alike, and two equal
        // non-null members hash to 0.
        return hash ^ (second != null ? second.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Pair{");
        sb.append(this.first);
        sb.append(" ");
        return MiscUtils.appendObjectAndString(sb, this.second, "}");
    }
}
