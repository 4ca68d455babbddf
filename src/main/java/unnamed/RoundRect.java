/*
 * An immutable rounded rectangle: four float edges plus four corner radii, each packed into a long
 * and read through PackedRadius. Width and height are differences of the edges. toString picks the
 * shortest form that still describes the corners. equals and hashCode cover every edge and every
 * packed radius.
 */
package unnamed;

/**
 * Defines a rounded rectangle with rounded corners.
 */
public final /* data */ class RoundRect {
    /**
     * The left-most x-coordinate of this RoundRect
     */
    public final float left;

    /**
     * The top-most y-coordinate of this RoundRect
     */
    public final float top;

    /**
     * The right-most x-coordinate of this RoundRect
     */
    public final float right;

    /**
     * The bottom-most y-coordinate of this RoundRect
     */
    public final float bottom;

    /**
     * The top-left [CornerRadius] of this rrect.
     */
    public final long topLeft;

    /**
     * The top-right [CornerRadius] of this rrect.
     */
    public final long topRight;

    /**
     * The bottom-right [CornerRadius] of this rrect.
     */
    public final long bottomRight;

    /**
     * The bottom-left [CornerRadius] of this rrect.
     */
    public final long bottomLeft;

    static {
        long zero = PackedRadius.ZERO;
        RadiusFactory.create(PackedRadius.getX(zero), PackedRadius.getY(zero));
    }

    /**
     * Defines a rounded rectangle with rounded corners.
     */
    public RoundRect(float left, float top, float right, float bottom, long topLeft, long topRight, long bottomRight, long bottomLeft) {
        super();
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    /**
     * The height of the rectangle
     */
    public final float getHeight() {
        // The height is not clamped: with top 10 and bottom 4 it comes out as -6.
        float f = (this.bottom - this.top);
        return f;
    }

    /**
     * The width of the rectangle
     */
    public final float getWidth() {
        // The width is likewise negative when right is less than left; left 2 and right 12 give
        // 10.
        float f = (this.right - this.left);
        return f;
    }



    @Override
    public final String toString() {
        long topLeft = this.topLeft;
        long topRight = this.topRight;
        long bottomRight = this.bottomRight;
        long bottomLeft = this.bottomLeft;
        String rect = StringUtil.toStringAsFixed(this.left) + ", " + StringUtil.toStringAsFixed(this.top) + ", " + StringUtil.toStringAsFixed(this.right) + ", " + StringUtil.toStringAsFixed(this.bottom);
        // The three chained pairwise checks make all four corners equal, so one radius can stand
        // for every corner.
        if (PackedRadius.isEqual(topLeft, topRight) && PackedRadius.isEqual(topRight, bottomRight) && PackedRadius.isEqual(bottomRight, bottomLeft)) {
            // Equal x and y print a single radius: corners that are all (4, 4) print radius=
            // followed by the formatted 4. Corners that are all (4, 2) fall through and print x
            // and y separately.
            if (PackedRadius.getX(topLeft) == PackedRadius.getY(topLeft)) {
                return Helpers.builderOf("RoundRect(rect=", rect, ", radius=").append(StringUtil.toStringAsFixed(PackedRadius.getX(topLeft))).append(')').toString();
            }
            return Helpers.builderOf("RoundRect(rect=", rect, ", x=").append(StringUtil.toStringAsFixed(PackedRadius.getX(topLeft))).append(", y=").append(StringUtil.toStringAsFixed(PackedRadius.getY(topLeft)))
                    .append(')').toString();
        }

        // If any corner differs, all four boxed radii are printed clockwise from the top-left.
        return Helpers.builderOf("RoundRect(rect=", rect, ", topLeft=").append((Object) PackedRadius.box(topLeft)).append(", topRight=")
                .append((Object) PackedRadius.box(topRight)).append(", bottomRight=").append((Object) PackedRadius.box(bottomRight)).append(", bottomLeft=")
                .append((Object) PackedRadius.box(bottomLeft)).append(')').toString();
    }

    @Override
    public final int hashCode() {
        // The four edges and then the four packed radii are folded into the result, multiplying by
        // 31 between steps, so the order of the fields changes the hash.
        int result = Float.floatToIntBits(this.left) * 31;
        result = Helpers.hashFloat(this.top, result, 31);
        result = Helpers.hashFloat(this.right, result, 31);
        result = Helpers.hashFloat(this.bottom, result, 31);
        int stability = PackedRadius.STABILITY;
        // Radii are hashed from their raw packed long bits.
        result = (result + Long.hashCode(this.topLeft)) * 31;
        result = (result + Long.hashCode(this.topRight)) * 31;
        result = (result + Long.hashCode(this.bottomRight)) * 31;
        return result + Long.hashCode(this.bottomLeft);
    }

    
    @Override
    public final boolean equals(Object other) {
        // The same instance returns true before any field is compared.
        if (this != other) {

            if (other instanceof RoundRect) {
                RoundRect that = (RoundRect)other;
                // Edges compare with Float.compare, so NaN equals NaN and 0.0 differs from -0.0,
                // unlike ==.
                if (Float.compare(this.left, that.left) == 0 && Float.compare(this.top, that.top) == 0 && Float.compare(this.right, that.right) == 0 && Float.compare(this.bottom, that.bottom) == 0 && PackedRadius.isEqual(this.topLeft, that.topLeft) && PackedRadius.isEqual(this.topRight, that.topRight) && PackedRadius.isEqual(this.bottomRight, that.bottomRight)) {
                    if (PackedRadius.isEqual(this.bottomLeft, that.bottomLeft)) {
                        return true;
                    }
                }

                return false;
            } else {
                // Null or any non-RoundRect object is never equal.
                return false;
            }
        } else {
            return true;
        }
    }

}
