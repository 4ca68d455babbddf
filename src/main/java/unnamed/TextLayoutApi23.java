/*
 * Layout helper that copies a TextView's text direction heuristic onto a StaticLayout.Builder and
 * reports whether the view scrolls horizontally.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public final class TextLayoutApi23 extends TextDirectionApi18 {
    @Override
    public void configureBuilder(StaticLayout.Builder layoutBuilder, TextView textView) {
        layoutBuilder.setTextDirection(textView.getTextDirectionHeuristic());
    }

    @Override
    public boolean isScrollableText(TextView textView) {
        return textView.isHorizontallyScrollable();
    }
}
