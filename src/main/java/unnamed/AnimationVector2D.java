/*
 * Holds a mutable pair of floats addressed by index 0 and 1 through the AnimationVector get, set
 * and getSize contract, and compares instances by their two components. newVector yields a zeroed
 * vector of the same shape, and reset zeroes this one in place.
 */
package unnamed;

public final class AnimationVector2D extends AnimationVector {
    public float first;
    public float second;

    public AnimationVector2D(float first, float second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final float get(int index) {
        if (index == 0) {
            return this.first;
        } else {
            // Any index other than 0 or 1 reads as 0 instead of throwing; get(2) and get(-1) both
            // return 0.0.
            return index != 1 ? 0.0F : this.second;
        }
    }

    @Override
    public final int getSize() {
        return 2;
    }

    @Override
    public final AnimationVector newVector() {
        return new AnimationVector2D(0.0F, 0.0F);
    }

    @Override
    public final void reset() {
        this.first = 0.0F;
        this.second = 0.0F;
    }

    @Override
    public final void set(float value, int index) {
        // Indices other than 0 and 1 are ignored, matching get.
        if (index == 0) {
            this.first = value;
        } else if (index == 1) {
            this.second = value;
        }

    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof AnimationVector2D) {
            AnimationVector2D vector = (AnimationVector2D) other;
            // Float == means a NaN component never compares equal, while 0.0 and -0.0 do.
            return vector.first == this.first && vector.second == this.second;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Mixes both components' bit patterns, wrapping on overflow; (1.0, 0.0) gives 0x3F800000 *
        // 31 + 0.
        return Float.floatToIntBits(this.first) * 31 + Float.floatToIntBits(this.second);
    }

    @Override
    public final String toString() {
        return "AnimationVector2D: v1 = " + this.first + ", v2 = " + this.second;
    }
}
