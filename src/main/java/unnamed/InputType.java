/*
 * Wraps an int input type code as a value that is compared, hashed and printed by that code alone.
 */
package unnamed;

/**
 * Wraps an input type code: 1 is touch, 2 is keyboard.
 */
public final class InputType {

    public InputType(int type) {
        this.type = type;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof InputType) {
            int other = ((InputType) object).type;
            if (type == other) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The code itself serves as the hash, which matches equals comparing only the code.
        return type;
    }

    @Override
    public final String toString() {
        // Any code other than 1 or 2 prints as Error.
        if (type == 1) {
            return "Touch";
        }
        if (type == 2) {
            return "Keyboard";
        }
        return "Error";
    }

    public final int type;
}
