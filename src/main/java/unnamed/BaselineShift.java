/*
 * Immutable value wrapping a single float multiplier; equality, hashing and the text form all
 * depend on that one number.
 */
package unnamed;

public final class BaselineShift
{
    public final float multiplier;
    
    public BaselineShift(final float multiplier) {
        this.multiplier = multiplier;
    }
    
    @Override
    public final boolean equals(final Object o) {
        final boolean b = o instanceof BaselineShift;
        final boolean b2 = false;
        if (!b) {
            return false;
        }
        final float multiplier = ((BaselineShift)o).multiplier;
        boolean b3 = b2;
        // Float.equals compares bit patterns, so NaN equals NaN while 0.0f and -0.0f differ, which
        // keeps this in step with the floatToIntBits hash below.
        if (Float.valueOf(this.multiplier).equals(multiplier)) {
            b3 = true;
        }
        return b3;
    }
    
    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.multiplier);
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("BaselineShift(multiplier=");
        sb.append(this.multiplier);
        sb.append(')');
        return sb.toString();
    }
}
