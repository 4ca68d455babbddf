/*
 * Value wrapper for an alignment code that is compared and hashed by the int alone, with readable
 * names for codes 1 to 6.
 */
package unnamed;

public final class TextAlignment {
    public final int value;

    public TextAlignment(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof TextAlignment) || value != ((TextAlignment) object).value) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the code itself, which stays consistent with equals comparing only value.
        return value;
    }

    @Override
    public final String toString() {
        int value = this.value;
        if (value == 1) {
            return "Left";
        }
        if (value == 2) {
            return "Right";
        }
        if (value == 3) {
            return "Center";
        }
        if (value == 4) {
            return "Justify";
        }
        if (value == 5) {
            return "Start";
        }
        if (value == 6) {
            return "End";
        }
        // Any other code, including 0 or negatives, prints as Invalid rather than failing.
        return "Invalid";
    }
}
