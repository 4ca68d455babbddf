/*
 * A TextView that sets a Roboto Bold typeface from the fonts asset path in each of its three
 * constructors.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import fm.player.utils.Typefaces;

public class TextViewRobotoBold extends TextView {

    public TextViewRobotoBold(Context context) {
        super(context);
        init(context);
    }

    public TextViewRobotoBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewRobotoBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The font is skipped when isInEditMode is true, so the layout editor draws the default
     * typeface.
     */
    private void init(Context context) {
        if (!isInEditMode()) {
            Typeface typeface = Typefaces.get(context, "fonts/Roboto-Bold.ttf");
            setTypeface(typeface);
        }
    }
}
