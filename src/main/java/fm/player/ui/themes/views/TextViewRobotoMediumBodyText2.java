/*
 * A TextViewRobotoMedium that takes its text color from the active theme's body text 2 color when
 * it is constructed, rather than from the layout.
 */
package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import fm.player.ui.customviews.TextViewRobotoMedium;
import fm.player.ui.themes.ActiveTheme;

public class TextViewRobotoMediumBodyText2 extends TextViewRobotoMedium {

    public TextViewRobotoMediumBodyText2(Context context) {
        super(context);
        init();
    }

    public TextViewRobotoMediumBodyText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewRobotoMediumBodyText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called at the end of all three constructors and skipped in the layout editor. The color is
     * applied once here and nothing in this class updates it later.
     */
    private void init() {
        if (!isInEditMode()) {
            setTextColor(ActiveTheme.getBodyText2Color(getContext()));
        }
    }
}
