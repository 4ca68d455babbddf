/*
 * Wraps a short and treats its 16 bits as an unsigned value from 0 to 65535 for ordering and text.
 */
package unnamed;

public final class UnsignedShort implements Comparable {
    public final short data;

    public UnsignedShort(short s) {
        this.data = s;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        UnsignedShort unsignedShort = (UnsignedShort) other;
        short s = unsignedShort.data;
        // Masking with 65535 removes sign extension, so (short) -1 compares as 65535 and sorts
        // above 1. Both masked values are passed to f33.j.
        return f33.j(this.data & 65535, s & 65535);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return (obj instanceof UnsignedShort) && ((UnsignedShort) obj).data == this.data;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Uses the signed value, which stays consistent with equals because both compare the same
        // raw short.
        return this.data;
    }

    @Override // java.lang.Object
    public final String toString() {
        short s = this.data;
        // For example, a stored -1 prints as "65535".
        int i = s & 65535;
        return String.valueOf(i);
    }
}
