/*
 * Animation evaluator that blends two Matrix values element by element. The two arrays are scratch
 * space and the result matrix is shared across calls. Because each evaluate overwrites them, a
 * returned matrix must not be kept past the next call, and one instance must not serve concurrent
 * animations.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {

	public final float[] startValues = new float[9];

	public final float[] endValues = new float[9];

	public final Matrix result = new Matrix();


	// Interpolates each of the nine matrix values; the returned matrix is reused between calls.
	@Override
	public final Object evaluate(float fraction, Object startValue, Object endValue) {
		Matrix start = (Matrix) startValue;
		Matrix end = (Matrix) endValue;
		float[] startValues = this.startValues;
		start.getValues(startValues);
		float[] endValues = this.endValues;
		end.getValues(endValues);
		for (int i = 0; i < 9; i++) {
			final float endValue1 = endValues[i];
			final float startValue1 = startValues[i];
			// MathUtil.interpolate receives the end value, the start value, the fraction and the
			// start value again. The outcome overwrites endValues in place.
			endValues[i] = MathUtil.interpolate(endValue1, startValue1, fraction, startValue1);
		}
		Matrix result = this.result;
		result.setValues(endValues);
		return result;
	}
}
