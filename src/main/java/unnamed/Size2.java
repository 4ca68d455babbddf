/*
 * Stores a two-dimensional size as two floats packed into one long, with static helpers that read
 * each half back, compare, format and take the smaller absolute side. The Size2 object only boxes
 * the long for equality, hashing and printing. UNSPECIFIED, with both halves NaN, is refused by
 * the readers and printed as a fixed string.
 */
package unnamed;

public final class Size2 {
    public static final int ZERO_DIM = 0;
    public static final long ZERO;
    public static final long UNSPECIFIED;
    // Width in the high 32 bits, height in the low 32 bits.
    public final long packedValue;

    static {
        ZERO = ExceptionUtils.packFloats(0.0F, 0.0F);
        UNSPECIFIED = ExceptionUtils.packFloats(Float.NaN, Float.NaN);
    }

    /**
     * Raw bit comparison: 0.0 and -0.0 differ, and NaN halves match only with identical bit
     * patterns.
     */
    public static final boolean packedEquals(long j, long j2) {
        return j == j2;
    }

    public static final float heightOf(long j) {
        if (j != UNSPECIFIED) {
            // The mask keeps the low 32 bits, whose pattern is reinterpreted as a float rather
            // than converted numerically.
            return Float.intBitsToFloat((int) (j & 4294967295L));
        }
        Preconditions.stateError("Size is unspecified");
        return 0.0F;
    }

    public static final float minAbsDimension(long j) {
        return Math.min(Math.abs(widthOf(j)), Math.abs(heightOf(j)));
    }

    public static final float widthOf(long j) {
        if (j != UNSPECIFIED) {
            // The int cast drops the sign-extended upper half left by the arithmetic shift,
            // keeping only the width bits.
            return Float.intBitsToFloat((int) (j >> 32));
        }
        Preconditions.stateError("Size is unspecified");
        return 0.0F;
    }

    public Size2(long j) {
        this.packedValue = j;
    }

    public static String describe(long j) {
        if (j != UNSPECIFIED) {
            return "Size(" + ExceptionUtils.formatFloat(widthOf(j)) + ", " + ExceptionUtils.formatFloat(heightOf(j)) + ")";
        }
        return "Size.Unspecified";
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Size2) && this.packedValue == ((Size2) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        long j = this.packedValue;
        // Folds the high half into the low half, the same mix Long.hashCode uses.
        return (int) ((j >>> 32) ^ j);
    }

    @Override
    public final String toString() {
        return describe(this.packedValue);
    }
}
