/*
 * Packages a cue's text and layout values into a CueSpan and keeps a separate position value
 * alongside it.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableStringBuilder;

public final class CueBuilder2 {
    public static final SpanCache DEFAULT_STYLE;
    public final CueSpan cue;
    public final int position;

    static {
        DEFAULT_STYLE = new SpanCache(5);
    }

    public CueBuilder2(SpannableStringBuilder text, Layout.Alignment alignment, float line, int lineAnchor, float horizontalPosition, int positionAnchor, boolean windowColorSet, int windowColor, int position) {
        // Without a window colour set, -16777216 is used; the flag itself is still passed on.
        int color = windowColorSet ? windowColor : -16777216;
        // Only text, alignment, line, line anchor, horizontal position, anchors and colour come
        // from the arguments; the rest are fixed at 0, Integer.MIN_VALUE or -3.4028235E38f, the
        // negative of Float.MAX_VALUE.
        this.cue = new CueSpan(text, alignment, null, null, line, 0, lineAnchor, horizontalPosition, positionAnchor, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, windowColorSet, color, Integer.MIN_VALUE, 0.0f, 0);
        this.position = position;
    }
}
