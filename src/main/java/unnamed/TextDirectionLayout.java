/*
 * Decides whether a text can use Android's single-line BoringLayout. invoke maps the stored
 * direction value to a heuristic and returns the text's boring metrics, or null for right-to-left
 * text.
 */
package unnamed;

import android.text.BoringLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

public final class TextDirectionLayout extends i93 implements pg2 {
    public final int textDirection;
    public final CharSequence text;
    public final TextPaint paint;

    public TextDirectionLayout(int textDirection, TextPaint paint, CharSequence text) {
        super(0);
        this.textDirection = textDirection;
        this.text = text;
        this.paint = paint;
    }

    @Override
    public final Object invoke() {
        TextDirectionHeuristic textDirectionHeuristic;
        textDirectionHeuristic = UiUtils2.getTextDirectionHeuristic(this.textDirection);
        CharSequence charSequence = this.text;
        // The whole text, from 0 to length, is checked, and right-to-left text returns null before
        // any measuring.
        if (textDirectionHeuristic.isRtl(charSequence, 0, charSequence.length())) {
            return null;
        }
        // Passing null for the metrics makes isBoring allocate new ones. It also returns null when
        // the text cannot be laid out as boring.
        return BoringLayout.isBoring(this.text, this.paint, null);
    }
}
