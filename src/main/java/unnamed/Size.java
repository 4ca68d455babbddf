/*
 * Immutable pair of width and height values with value equality, where UNDEFINED uses
 * UndefinedDimension.UNDEFINED for both.
 */
package unnamed;

public final class Size {
    public static final Size UNDEFINED;

    public final ComposableLambdas width;
    public final ComposableLambdas height;

    static {
        UndefinedDimension undefined = UndefinedDimension.UNDEFINED;
        UNDEFINED = new Size(undefined, undefined);
    }

    public Size(ComposableLambdas width, ComposableLambdas height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Size)) return false;
        Size size = (Size) other;
        // Both dimensions must be non-null, because equals and hashCode call methods on them
        // directly.
        if (!this.width.equals(size.width)) return false;
        return this.height.equals(size.height);
    }

    @Override
    public final int hashCode() {
        // Hash is width * 31 + height, matching equals on both fields; for example hashes 2 and 5
        // give 67.
        int result = width.hashCode();
        result = result * 31;
        return result + height.hashCode();
    }

    @Override
    public final String toString() {
        return "Size(width=" + width + ", height=" + height + ")";
    }
}
