/*
 * A span that lowers its text by a given number of pixels below the baseline.
 */
package fm.player.ui.utils;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomSubscriptSpan extends MetricAffectingSpan {

    private final int mShift;

    public CustomSubscriptSpan(int shift) {
        mShift = shift;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.baselineShift += mShift;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.baselineShift += mShift;
    }
}
