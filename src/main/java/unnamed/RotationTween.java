package unnamed;

public final class RotationTween {
    /**
     * Holds 91 entries.
     */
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
        // Normalises the tangent (cos·radiusX, −sin·radiusY) so the velocity has length magnitude.
        // reversed flips its sign.
        double sqrt = this.magnitude / Math.hypot(this.cosAngle * this.radiusX, (-this.sinAngle) * this.radiusY);
        return this.reversed ? (-(this.cosAngle * this.radiusX)) * sqrt : this.cosAngle * this.radiusX * sqrt;
    }

    public final double getDy() {
        double sqrt = this.magnitude / Math.hypot(this.cosAngle * this.radiusX, (-this.sinAngle) * this.radiusY);
        return this.reversed ? (-((-this.sinAngle) * this.radiusY)) * sqrt : ((-this.sinAngle) * this.radiusY) * sqrt;
    }

    public final double getX() {
        // The angle is measured from the Y axis: sin drives X and cos drives Y.
        return (this.sinAngle * this.radiusX) + this.centerX;
    }

    public final double getY() {
        return (this.cosAngle * this.radiusY) + this.centerY;
    }

    public final double interpolateX(double d) {
        // Linear in time with no clamping, so times outside the range extrapolate past the end
        // points.
        return ((d - this.startTime) * this.inverseDuration * (this.endX - this.startX)) + this.startX;
    }

    public final double interpolateY(double d) {
        return ((d - this.startTime) * this.inverseDuration * (this.endY - this.startY)) + this.startY;
    }

    /**
     * Turns time into progress in [0, 1], maps it through table, and scales the result to a
     * quarter turn. When reversed, progress is counted back from endTime.
     */
    public final void updateAngle(double d) {
        double d2 = d - this.startTime;
        if (this.reversed) {
            d2 = this.endTime - d;
        }
        double d3 = d2 * this.inverseDuration;
        double d4 = 1.0d;
        if (d3 <= 0.0d) {
            d4 = 0.0d;
        } else if (!(d3 >= 1.0d)) {
            double[] values = this.table;
            // d3 < 1 here, so i is at most length − 2 and i + 1 stays in range. With 91 entries
            // and d3 = 0.5, length = 45.0 and d4 = values[45].
            double length = d3 * (values.length - 1);
            int i = (int) length;
            double d5 = values[i];
            d4 = ((length - i) * (values[i + 1] - d5)) + d5;
        }
        double d6 = 1.5707963267948966d * d4;
        this.sinAngle = Math.sin(d6);
        this.cosAngle = Math.cos(d6);
    }
}
