/*
 * Turns elapsed time into MotionLayout progress for motion that starts at initialVelocity and
 * slows at a constant acceleration until it stops, writing v reduced toward zero by a·t into
 * layout.C, which getCurrentProgress reads back.
 */
package unnamed;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class MotionLayoutVelocityInterpolator extends ProgressInterpolator {
    public final MotionLayout layout;
    public float acceleration;
    public float initialVelocity;
    public float offset;

    public MotionLayoutVelocityInterpolator(MotionLayout layout) {
        this.layout = layout;
        this.initialVelocity = 0.0F;
        this.offset = 0.0F;
    }

    @Override
    public final float getCurrentProgress() {
        return this.layout.C;
    }

    @Override
    public final float getInterpolation(float time) {
        float xCoords;

        // Time is capped at the stop time |v|/a; with v = 2, a = 4 and t = 1 the cap is 0.5, C
        // becomes 0 and the result is 1 - 0.5 + offset = 0.5 + offset. v = 0 takes the else branch
        // and returns offset.
        if (this.initialVelocity > (float) 0.0) {
            xCoords = this.initialVelocity / this.acceleration;
            float time1 = xCoords < time ? xCoords : time;
            xCoords = this.acceleration * time1;
            this.layout.C = this.initialVelocity - xCoords;
            xCoords = this.initialVelocity * time1 - xCoords * time1 / (float) 2 + offset;
        } else {
            xCoords = -this.initialVelocity / this.acceleration;
            float time2 = xCoords < time ? xCoords : time;
            xCoords = this.acceleration * time2;
            this.layout.C = this.initialVelocity + xCoords;
            xCoords = this.initialVelocity * time2 + xCoords * time2 / 2.0F + offset;
        }

        return xCoords;
    }
}
