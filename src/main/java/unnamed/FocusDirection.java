/*
 * Value wrapper for a focus direction code. Equality and hash use only the int, so instances with
 * the same code act as the same key.
 */
package unnamed;

public final class FocusDirection {

    public final int value;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof FocusDirection)) {
            return false;
        }
        return this.value == ((FocusDirection) obj).value;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }

    @Override
    public final String toString() {
        // Codes 1 to 8 map to Next, Previous, Left, Right, Up, Down, In and Out. Any other code,
        // including 0, prints "Invalid FocusDirection" instead of throwing.
        int i = this.value;
        if (i == 1) {
            return "Next";
        }
        if (i == 2) {
            return "Previous";
        }
        if (i == 3) {
            return "Left";
        }
        if (i == 4) {
            return "Right";
        }
        if (i == 5) {
            return "Up";
        }
        if (i == 6) {
            return "Down";
        }
        if (i == 7) {
            return "In";
        }
        return i == 8 ? "Out" : "Invalid FocusDirection";
    }

    public FocusDirection(int value) {
        this.value = value;
    }
}
