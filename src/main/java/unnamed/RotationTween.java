/*
 * Moves a point along a quarter ellipse over a time span, with an option to reverse direction.
 * updateAngle maps time to a progress between 0 and 1 and reshapes it by linear lookup in table.
 * It then turns the result into an angle from 0 to π/2 and caches that angle's sine and cosine.
 * getX, getY, getDx and getDy read only those cached values, so updateAngle must run first for
 * each new time.
 */
package unnamed;

public final class RotationTween {
    public static final double[] ARC_TABLE = new double[91];
    public double cosAngle;
    public double endTime;
    public double endX;
    public double endY;
    public boolean finished;
    public double inverseDuration;
    public double lastValue;
    public double magnitude;
    public boolean reversed;
    public double sinAngle;
    public double startTime;
    public double startX;
    public double startY;
    public double[] table;
    public double centerX;
    public double centerY;
    public double radiusX;
    public double radiusY;

    public final double getDx() {
        // The tangent (cos·radiusX, −sin·radiusY) is scaled to length magnitude, and reversed
        // flips its sign. For example, with both radii 1 and angle 0 the scale is magnitude/1, so
        // dx equals magnitude and dy is 0.
        double sqrt = this.magnitude / Math.hypot(this.cosAngle * this.radiusX, (-this.sinAngle) * this.radiusY);
        return this.reversed ? (-(this.cosAngle * this.radiusX)) * sqrt : this.cosAngle * this.radiusX * sqrt;
    }

    public final double getDy() {
        double sqrt = this.magnitude / Math.hypot(this.cosAngle * this.radiusX, (-this.sinAngle) * this.radiusY);
        return this.reversed ? (-((-this.sinAngle) * this.radiusY)) * sqrt : ((-this.sinAngle) * this.radiusY) * sqrt;
    }

    public final double getX() {
        return (this.sinAngle * this.radiusX) + this.centerX;
    }

    public final double getY() {
        return (this.cosAngle * this.radiusY) + this.centerY;
    }

    public final double interpolateX(double time) {
        // The result is not clamped, so times outside the span extrapolate past the end points.
        // For example, startTime 0, inverseDuration 0.5, startX 10 and endX 20 give 15 at time 1.
        return ((time - this.startTime) * this.inverseDuration * (this.endX - this.startX)) + this.startX;
    }

    public final double interpolateY(double time) {
        return ((time - this.startTime) * this.inverseDuration * (this.endY - this.startY)) + this.startY;
    }

    public final void updateAngle(double time) {
        double elapsed = time - this.startTime;
        if (this.reversed) {
            // When reversed, progress counts down toward endTime, so the angle runs from π/2 back
            // toward 0.
            elapsed = this.endTime - time;
        }
        double progress = elapsed * this.inverseDuration;
        double mappedProgress = 1.0d;
        // Progress at or below 0 maps to 0 and at or above 1 maps to 1; only values strictly
        // between are looked up in table.
        if (progress <= 0.0d) {
            mappedProgress = 0.0d;
        } else if (!(progress >= 1.0d)) {
            double[] values = this.table;
            // progress < 1 here, so i is at most length − 2 and i + 1 stays in range. With 91
            // entries and progress = 0.5, length = 45.0 and mappedProgress = values[45].
            double length = progress * (values.length - 1);
            int i = (int) length;
            double lowerValue = values[i];
            mappedProgress = ((length - i) * (values[i + 1] - lowerValue)) + lowerValue;
        }
        // The constant is π/2, so a mapped progress of 1 gives a quarter turn, moving the point
        // from (centerX, centerY+radiusY) to (centerX+radiusX, centerY).
        double angle = 1.5707963267948966d * mappedProgress;
        this.sinAngle = Math.sin(angle);
        this.cosAngle = Math.cos(angle);
    }
}
