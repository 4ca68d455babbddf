/*
 * Value type for a stroke cap code, compared and hashed by the code alone and printed by name.
 */
package unnamed;

public final class StrokeCap {
    public final int cap;

    public StrokeCap(int cap) {
        this.cap = cap;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only to another StrokeCap with the same code, and hashCode returns that code, so
        // equal objects hash alike.
        if (other instanceof StrokeCap) {
            if (this.cap == ((StrokeCap) other).cap) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.cap;
    }

    @Override
    public final String toString() {
        // Codes 0 to 2 have names; any other value, such as 7, prints "Unknown" but still compares
        // by its number.
        int value = this.cap;
        if (value == 0) {
            return "Butt";
        }
        if (value == 1) {
            return "Round";
        }
        if (value == 2) {
            return "Square";
        }
        return "Unknown";
    }
}
