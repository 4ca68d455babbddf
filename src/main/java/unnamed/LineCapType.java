/*
 * Wraps an int cap code as a value object that is compared and hashed by that code alone.
 */
package unnamed;

public final class LineCapType {
    public final int cap;

    public LineCapType(int cap) {
        this.cap = cap;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof LineCapType) && this.cap == ((LineCapType) obj).cap;
    }

    @Override
    public final int hashCode() {
        return this.cap;
    }

    @Override
    public final String toString() {
        int cap = this.cap;
        // Codes outside 0 to 2, such as 7 or -1, print Unknown but still compare by their number.
        return cap == 0 ? "Butt" : cap == 1 ? "Round" : cap == 2 ? "Square" : "Unknown";
    }
}
