/*
 * An immutable path command for a line to the point (targetX, targetY), with value equality, a
 * hash code that agrees with it, and a readable text form.
 */
package unnamed;

public final class LineToSegment extends PathSegment {
    public final float targetX;
    public final float targetY;

    public LineToSegment(float targetX, float targetY) {
        super(3);
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LineToSegment)) {
            return false;
        }
        LineToSegment lineToSegment = (LineToSegment) obj;
        // Float.equals compares bit patterns, so NaN equals NaN and 0.0f differs from -0.0f. This
        // matches hashCode, which also uses floatToIntBits.
        return Float.valueOf(this.targetX).equals(lineToSegment.targetX) && Float.valueOf(this.targetY).equals(lineToSegment.targetY);
    }

    @Override
    public final int hashCode() {
        // The hash is computed as 31 * bits(x) + bits(y); int overflow simply wraps around.
        int hash = Float.floatToIntBits(this.targetX) * 31;
        return Float.floatToIntBits(this.targetY) + hash;
    }

    @Override
    public final String toString() {
        return LogUtils.closeWith(new StringBuilder("LineTo(x=").append(this.targetX).append(", y="), this.targetY, ')');
    }
}
