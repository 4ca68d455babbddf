/*
 * The last tile of a series grid or carousel, which invites the user to add more series (the
 * click is the caller's).
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SeriesItemAddMoreView extends FrameLayout {

    public SeriesItemAddMoreView(Context context) {
        super(context);
        setClickable(true);
    }

    public SeriesItemAddMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public SeriesItemAddMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }
}
