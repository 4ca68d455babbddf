/*
 * Forwards progress and interpolation queries to activeInterpolator, which configure resets to the
 * one EaseCurve this object owns.
 */
package unnamed;

public final class ReversingInterpolator extends ProgressInterpolator {
    public Interpolator2 activeInterpolator;
    public MotionState helper;
    public final EaseCurve stateHolder;

    public ReversingInterpolator() {
        EaseCurve easeCurve = new EaseCurve();
        easeCurve.negated = false;
        this.stateHolder = easeCurve;
        this.activeInterpolator = easeCurve;
    }

    @Override
    public final float getProgress() {
        return this.activeInterpolator.getProgress();
    }

    public final void configure(float f, float f2, float f3, float f4, float f5, float f6) {
        EaseCurve easeCurve = this.stateHolder;
        this.activeInterpolator = easeCurve;
        easeCurve.offset = f;
        boolean negated;
        // A start f above the end f2 marks the curve negated and passes -f3 with the positive
        // distance. For example, f=10 and f2=4 pass -f3 and 6, while f=4 and f2=10 pass f3 and 6.
        // Equal values count as not negated with distance 0, and f4 goes last.
        if (f > f2) {
            negated = true;
        } else {
            negated = false;
        }
        easeCurve.negated = negated;
        if (negated) {
            easeCurve.configure(-f3, f - f2, f5, f6, f4);
        } else {
            easeCurve.configure(f3, f2 - f, f5, f6, f4);
        }
    }

    @Override
    public final float getInterpolation(float f) {
        return this.activeInterpolator.getInterpolation(f);
    }
}
