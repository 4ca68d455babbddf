/*
 * Implements a ScaleFunction that ignores the device size and always returns the packed scale pair
 * 1 by 1. All instances are equal and share one hash, because the scale is the constant 1.0.
 */
package unnamed;

public final class FixedScale implements ScaleFunction {

    @Override
    public final long scale(long deviceWidth, long deviceHeight) {
        return MatrixUtils.pack(1.f, 1.f);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FixedScale)) {
            return false;
        }
        return Float.valueOf(1.f).equals(Float.valueOf(1.f));
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(1.f);
    }

    @Override
    public final String toString() {
        return "FixedScale(value=1.0)";
    }
}
