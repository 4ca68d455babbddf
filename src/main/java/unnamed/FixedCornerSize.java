/*
 * A corner size that ignores elapsed time and converts its fixed size, shown in dp by toString, to
 * pixels through the given unit. Equality compares sizes through areEqual, and the hash uses the
 * float's raw bits.
 */
package unnamed;

public final class FixedCornerSize implements TimedFloatProvider {
    public final float size;

    public FixedCornerSize(float f) {
        this.size = f;
    }

    @Override // unnamed.TimedFloatProvider
    public final float getValue(long elapsedTime, TimeUnit2 timeUnit) {
        // Null-checks the unit before converting.
        timeUnit.getClass();
        return timeUnit.toPx(this.size);
    }

    public final boolean equals(Object o) {
        if (this != o) {
            return (o instanceof FixedCornerSize) && FlowValue.areEqual(this.size, ((FixedCornerSize) o).size);
        }
        return true;
    }

    public final int hashCode() {
        return Float.floatToIntBits(this.size);
    }

    public final String toString() {
        return "CornerSize(size = " + this.size + ".dp)";
    }
}
