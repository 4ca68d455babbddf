/*
 * Maps a number through a piecewise curve built from PowerParams, with a linear part below a
 * threshold and a power part above it. Constant 0 applies the inverse of the curve that every
 * other constant applies. For example, with gamma 2, scale 1, offset 0, slope 1 and threshold 0.5,
 * the forward map sends 0.8 to 0.64 and the inverse sends 0.64 back to 0.8.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PowerTransformFunction extends KotlinLambda implements Function1 {
    public final int constant;
    public final PowerParams params;

    public PowerTransformFunction(PowerParams params, int constant) {
        super(1);
        this.constant = constant;
        this.params = params;
    }

    @Override
    public final Object invoke(Object inputNumber) {
        switch (this.constant) {
            case 0:
                PowerParams params = this.params;
                double doubleValue = ((Number) inputNumber).doubleValue();
                double d = params.scale;
                double d2 = params.offset;
                double d3 = params.slope;
                double d4 = params.threshold;
                double d5 = params.gamma;
                // The inverse switches at threshold times slope because the forward linear part
                // reaches that value at the threshold.
                if (doubleValue >= d4 * d3) {
                    return Double.valueOf((Math.pow(doubleValue, 1.0d / d5) - d2) / d);
                }
                return Double.valueOf(doubleValue / d3);
            default:
                PowerParams params2 = this.params;
                double doubleValue2 = ((Number) inputNumber).doubleValue();
                double d6 = params2.scale;
                double d7 = params2.offset;
                double d8 = params2.slope;
                double d9 = params2.threshold;
                double d10 = params2.gamma;
                if (doubleValue2 >= d9) {
                    return Double.valueOf(Math.pow((d6 * doubleValue2) + d7, d10));
                }
                return Double.valueOf(d8 * doubleValue2);
        }
    }
}
