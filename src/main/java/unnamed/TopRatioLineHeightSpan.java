package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * {@link LineHeightSpan} that sets the line height to {@link TopRatioLineHeightSpan#targetHeight},
 * placing the given percentage of the extra space above the text
 * (or, with a top ratio of -1, the font's own ascent ratio).
 */
public final class TopRatioLineHeightSpan implements LineHeightSpan {

    public final float targetHeight;
    public final int endIndex;
    public final int topRatio;
    public int originalAscent;
    public int originalDescent;
    public int adjustedAscent;
    public int adjustedDescent;
    public int firstLineIndex;
    public int lineCount;


    public TopRatioLineHeightSpan(float targetHeight, int endIndex, int topRatio) {
        this.targetHeight = targetHeight;
        this.endIndex = endIndex;
        this.topRatio = topRatio;
        // Valid values are 0 to 100 inclusive, or -1. For example, 101 and -2 are rejected.
        if ((topRatio < 0 || topRatio >= 101) && topRatio != -1) {
            Preconditions.throwIllegalStateMessage("topRatio should be in [0..100] range or -1");
        }
    }

    @Override
    public final void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {

        // A zero or negative font height is left untouched. This also keeps the ratio division
        // below from dividing by zero.
        if (fm.descent - fm.ascent <= 0) {
            return;
        }

        // Lines are matched by text offsets, so the span must start at 0 and end at endIndex.
        final boolean firstLineIsTheOnlyOne = start == 0 && end == endIndex;
        final boolean isFirstLine = start == 0;
        final boolean isLastLine = end == endIndex;

        // a single line covering the whole span keeps its metrics
        if (firstLineIsTheOnlyOne) {
            return;
        }

        // save the original heights
        if (isFirstLine) {
            int currentHeight = fm.descent - fm.ascent;
            // Example: targetHeight 20.3 gives 21. With ascent -8 and descent 2, the height is 10
            // and delta is 11. Ratio -1 gives 80, so deltaTop is ceil(20*11/100) = 3,
            // adjustedDescent is 5 and adjustedAscent is -16.
            int targetHeightCeil = (int) (float) Math.ceil(targetHeight);
            int delta = targetHeightCeil - currentHeight;
            int ratio = topRatio == -1 ? (int) (Math.abs((float) fm.ascent) / (fm.descent - fm.ascent) * 100.0f) : topRatio;
            int deltaTop = (int) (float) (delta <= 0 ? Math.ceil(delta * ratio / 100.0f) :
                                  Math.ceil((100 - ratio) * delta / 100.0f));
            originalAscent = fm.ascent;
            originalDescent = fm.descent;
            adjustedDescent = fm.descent + deltaTop;
            adjustedAscent = adjustedDescent - targetHeightCeil;
            firstLineIndex = 0;
            lineCount = 0;
        }

        // Later lines reuse values saved by the start == 0 call on this same instance. The first
        // line keeps its ascent and the last keeps its descent.
        fm.ascent = isFirstLine ? originalAscent : adjustedAscent;
        fm.descent = isLastLine ? originalDescent : adjustedDescent;
    }
}
